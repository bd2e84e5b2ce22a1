// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTNativeAdLoadCallback, written from the app's callers.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

/** Native ad load result (the failure method's spelling is the SDK's). */
public interface TTNativeAdLoadCallback {
    void onAdLoaded(List<TTNativeAd> ads);

    void onAdLoadedFial(AdError adError);
}
