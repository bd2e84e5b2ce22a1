// Stand-in for the TopOn (AnyThink) ad SDK: ATNativeNetworkListener, written from the app's callers.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Native ad load result. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
