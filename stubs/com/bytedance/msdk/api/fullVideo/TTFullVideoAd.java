// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTFullVideoAd, written from the app's callers.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

/**
 * A full-screen video. loadFullAd() reports loaded, then cached, on the main looper; showFullAd()
 * of a loaded ad plays through: shown, video complete, closed. The ad is used up by the show.
 * Network platform id 0, pre-eCPM "0"; the rit id is the code id it was created for.
 */
public class TTFullVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean ready;
    private boolean destroyed;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, final TTFullVideoAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            ready = true;
            if (callback != null) {
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public void showFullAd(Activity activity, final TTFullVideoAdListener listener) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        handler.post(listener::onFullVideoAdShow);
        handler.post(listener::onVideoComplete);
        handler.post(listener::onFullVideoAdClosed);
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
