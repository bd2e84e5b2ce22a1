// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTVideoListener, written from the app's callers.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

/** Video events of a native ad; the stand-in's ads have no video, so it is never called. */
public interface TTVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
