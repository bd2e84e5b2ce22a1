package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.RewardVo;

import java.util.List;

/**
 * 打卡领取的奖励
 */
public class ClockInRewardDto extends BaseModel {

    /**
     * 本次打卡是第几天
     */
    public int day;

    /**
     * 奖励列表，依次弹出
     */
    public List<RewardVo> rewardVos;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public void setRewardVos(List<RewardVo> rewardVos) {
        this.rewardVos = rewardVos;
    }
}
