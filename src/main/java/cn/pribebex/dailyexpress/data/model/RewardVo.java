package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 一项奖励: rewardKey names the kind ("crystal", "entity", "special_entity", "lucky_card", ...).
 * rewardIcon may be empty; the icon is then looked up by the key.
 */
public class RewardVo extends BaseModel {

    public String rewardKey;
    public String rewardName;
    public int rewardNum;
    public String rewardIcon;

    public String getRewardKey() {
        return rewardKey;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }
}
