// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTRewardedAdLoadCallback, written from the app's callers.
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

/** Reward video load result. */
public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
