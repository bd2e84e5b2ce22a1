// Stand-in for the Kuaishou ad SDK: KsRewardVideoAd, written from the app's callers.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded reward video. showRewardVideoAd() plays through on the main looper: play start, play
 * end, reward verified, page dismissed. The ad is used up by the show.
 */
public class KsRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) {
            return;
        }
        enabled = false;
        handler.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        handler.post(() -> {
            if (listener != null) listener.onVideoPlayEnd();
        });
        handler.post(() -> {
            if (listener != null) listener.onRewardVerify();
        });
        handler.post(() -> {
            if (listener != null) listener.onPageDismiss();
        });
    }

    /** Reward video play events. */
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
