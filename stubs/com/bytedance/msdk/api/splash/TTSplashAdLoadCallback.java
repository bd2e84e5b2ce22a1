// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTSplashAdLoadCallback, written from the app's callers.
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

/** Splash load result. */
public interface TTSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
