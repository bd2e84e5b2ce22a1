/*
 * Holds a single reward entry: its key, display name and amount, with plain accessors that store
 * and return values unchanged.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 条件对应的奖励
 */

public class WelfareRewardVo extends BaseModel {

    /**
     * 奖励key
     */
    public String rewardKey;

    /**
     * 奖励名称
     */
    public String rewardName;

    /**
     * 奖励数量
     */
    public int rewardNum;

    public String getRewardKey() {
        return rewardKey;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    /**
     * The amount is stored as given, with no check for zero or negative values.
     */
    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
}
