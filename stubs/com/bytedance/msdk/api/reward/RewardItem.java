// Stand-in for the GroMore (ByteDance mediation) ad SDK: RewardItem, written from the app's callers.
package com.bytedance.msdk.api.reward;

/** Result of the reward check after a reward video. */
public class RewardItem {
    private final boolean verified;

    RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }
}
