// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTRewardAd, written from the app's callers.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

/**
 * A reward video. loadRewardAd() reports loaded, then cached, on the main looper; showRewardAd()
 * of a ready ad plays through: shown, video complete, reward verified, closed. The ad is used up
 * by the show. Network platform id 0, pre-eCPM "0"; the rit id is the code id it was created for.
 */
public class TTRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean ready;
    private boolean destroyed;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            ready = true;
            if (callback != null) {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        handler.post(listener::onRewardedAdShow);
        handler.post(listener::onVideoComplete);
        handler.post(() -> listener.onRewardVerify(new RewardItem(true)));
        handler.post(listener::onRewardedAdClosed);
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
