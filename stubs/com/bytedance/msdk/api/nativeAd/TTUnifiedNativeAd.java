// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTUnifiedNativeAd, written from the app's callers.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/** Native ad loader. loadAd() reports one loaded ad on the main looper. */
public class TTUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<TTNativeAd> ads = new ArrayList<>();
            ads.add(new TTNativeAd(context, adUnitId));
            if (callback != null) {
                callback.onAdLoaded(ads);
            }
        });
    }
}
