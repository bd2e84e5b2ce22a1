// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTFullVideoAdListener, written from the app's callers.
package com.bytedance.msdk.api.fullVideo;

/** Full-screen video play events. */
public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
