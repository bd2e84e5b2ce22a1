// Stand-in for the TopOn (AnyThink) ad SDK: ATInterstitial, written from the app's callers.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

/**
 * An interstitial. load() reports loaded on the main looper; show() of a loaded ad plays through:
 * shown, video start, video end, closed. The ad is used up by the show.
 */
public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean loading;
    private ATAdInfo adInfo;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, adInfo);
    }

    public void load() {
        loading = true;
        handler.post(() -> {
            loading = false;
            adInfo = new ATAdInfo(placementId, null);
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        final ATAdInfo info = adInfo;
        if (info == null) {
            return;
        }
        adInfo = null;
        handler.post(() -> {
            if (listener != null) listener.onInterstitialAdShow(info);
        });
        handler.post(() -> {
            if (listener != null) listener.onInterstitialAdVideoStart(info);
        });
        handler.post(() -> {
            if (listener != null) listener.onInterstitialAdVideoEnd(info);
        });
        handler.post(() -> {
            if (listener != null) listener.onInterstitialAdClose(info);
        });
    }
}
