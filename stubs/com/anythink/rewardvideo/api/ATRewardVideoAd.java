// Stand-in for the TopOn (AnyThink) ad SDK: ATRewardVideoAd, written from the app's callers.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A reward video. load() reports loaded on the main looper; show() of a ready ad plays through:
 * play start, play end, reward, closed. The ad is used up by the show. The "user_custom_data" local
 * extra comes back in the ad info as reward_custom_data.
 */
public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATRewardVideoExListener listener;
    private boolean loading;
    private ATAdInfo adInfo;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
        // No download ads are served, so this listener is never called.
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, adInfo);
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void load() {
        loading = true;
        handler.post(() -> {
            loading = false;
            Object customData = localExtra.get("user_custom_data");
            adInfo = new ATAdInfo(placementId, customData == null ? null : String.valueOf(customData));
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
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
            if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        });
        handler.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
        });
        handler.post(() -> {
            if (listener != null) listener.onReward(info);
        });
        handler.post(() -> {
            if (listener != null) listener.onRewardedVideoAdClosed(info);
        });
    }
}
