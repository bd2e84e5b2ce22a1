package app.global;

import android.app.Activity;

import app.prize.state.RewardDialogs;
import cn.lanlelin.quicklibrary.app.AppManager;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;

/**
 * 奖励 (web bridge): a reward the page reports after a task.
 */
public class RewardHelper {

    /**
     * Adds the reward to the local state and shows it on the top page, if one is open.
     */
    public static void showReward(CommonRewardVo rewardVo) {
        if (rewardVo == null) {
            return;
        }
        RewardDialogs.handleReward(rewardVo);
        Activity activity = AppManager.getInstance().getTopActivity();
        if (ActivityChecker.isValid(activity)) {
            RewardDialogs.showReward(activity, "tp011", rewardVo, null);
        }
    }
}
