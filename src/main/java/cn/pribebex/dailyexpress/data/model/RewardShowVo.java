package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 中奖展示: who won what.
 */
public class RewardShowVo extends BaseModel {

    public String nickname;
    public String headAvatar;
    public String rewardName;
    public String rewardIcon;
    public int rewardNum;

    public String getNickname() {
        return nickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }
}
