// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTAdBannerListener, written from the app's callers.
package com.bytedance.msdk.api.banner;

/** Banner events after it is shown. */
public interface TTAdBannerListener {
    void onAdLeftApplication();

    void onAdClosed();

    void onAdShow();

    void onAdOpened();

    void onAdClicked();
}
