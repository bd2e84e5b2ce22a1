// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTRewardedAdListener, written from the app's callers.
package com.bytedance.msdk.api.reward;

/** Reward video play events. */
public interface TTRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);

    void onSkippedVideo();
}
