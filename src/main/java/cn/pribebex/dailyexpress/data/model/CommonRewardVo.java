/*
 * Wraps a reward list and an optional upgrade object.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 通用的奖励信息
 */
public class CommonRewardVo extends BaseModel {

    public List<RewardVo> rewardVos;
    public UpgradeVo upgradeVo;

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public UpgradeVo getUpgradeVo() {
        return upgradeVo;
    }

    /**
     * A missing upgrade object counts as no level-up instead of throwing, so callers need not
     * check getUpgradeVo first.
     */
    public boolean isLevelUp() {
        return getUpgradeVo() != null && getUpgradeVo().isLevelUp();
    }

    public void setRewardVos(List<RewardVo> rewardVos) {
        this.rewardVos = rewardVos;
    }

    public void setUpgradeVo(UpgradeVo upgradeVo) {
        this.upgradeVo = upgradeVo;
    }
}
