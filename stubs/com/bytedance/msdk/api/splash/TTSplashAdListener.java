// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTSplashAdListener, written from the app's callers.
package com.bytedance.msdk.api.splash;

/** Splash events after the ad is shown. */
public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
