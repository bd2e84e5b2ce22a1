// Stand-in for the TopOn (AnyThink) ad SDK: ATNative, written from the app's callers.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Native ad loader. makeAdRequest() reports loaded on the main looper; getNativeAd() then hands
 * the loaded ad out once.
 */
public class ATNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATNativeNetworkListener listener;
    private boolean loading;
    private NativeAd nativeAd;
    private ATAdInfo adInfo;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        // Per-source status is not reported by the stand-in.
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, adInfo);
    }

    public void makeAdRequest() {
        loading = true;
        handler.post(() -> {
            loading = false;
            adInfo = new ATAdInfo(placementId, null);
            nativeAd = new NativeAd(adInfo);
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    /** The loaded ad, or null when none is ready; each ad is handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        adInfo = null;
        return ad;
    }
}
