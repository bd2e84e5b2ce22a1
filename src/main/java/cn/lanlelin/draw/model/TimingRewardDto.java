package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.RewardVo;

import java.util.List;

/**
 * 限时抽奖的结果
 */
public class TimingRewardDto extends BaseModel {

    /**
     * 抽奖后剩余的次数
     */
    public int timingNum;

    /**
     * 抽中的奖励
     */
    public List<RewardVo> rewardVos;

    public int getTimingNum() {
        return timingNum;
    }

    public void setTimingNum(int timingNum) {
        this.timingNum = timingNum;
    }

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public void setRewardVos(List<RewardVo> rewardVos) {
        this.rewardVos = rewardVos;
    }
}
