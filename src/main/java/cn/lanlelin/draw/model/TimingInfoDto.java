package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 限时抽奖的次数
 */
public class TimingInfoDto extends BaseModel {

    /**
     * 剩余可抽奖次数
     */
    public int timingNum;

    /**
     * 今日还可看视频获取次数
     */
    public int timingVideoNum;

    public int getTimingNum() {
        return timingNum;
    }

    public void setTimingNum(int timingNum) {
        this.timingNum = timingNum;
    }

    public int getTimingVideoNum() {
        return timingVideoNum;
    }

    public void setTimingVideoNum(int timingVideoNum) {
        this.timingVideoNum = timingVideoNum;
    }
}
