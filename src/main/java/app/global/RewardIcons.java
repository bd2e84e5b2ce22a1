package app.global;

import cn.pribebex.dailyexpress.R;

/**
 * 奖励图标: the local icon of a reward key (RewardVo.rewardKey, JackpotListVo.type), used when the
 * reward carries no icon url.
 */
public class RewardIcons {

    public static int getIconRes(String rewardKey) {
        if (rewardKey == null) {
            return R.drawable.reward_ic_default;
        }
        switch (rewardKey) {
            case "crystal":
                return R.drawable.reward_ic_crystal;
            case "experience":
                return R.drawable.reward_ic_experience;
            case "health":
                return R.drawable.reward_ic_health;
            case "lucky_card":
                return R.drawable.reward_ic_lucky_card;
            case "ticket":
                return R.drawable.reward_ic_ticket;
            case "jackpot_points":
                return R.drawable.reward_ic_jackpot_points;
            case "entity":
                return R.drawable.reward_ic_entity;
            case "special_entity":
                return R.drawable.reward_ic_special_entity;
            default:
                return R.drawable.reward_ic_default;
        }
    }
}
