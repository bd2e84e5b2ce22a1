package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 七日打卡：一天
 */
public class ClockInDto extends BaseModel {

    /**
     * 第几天（1-7）
     */
    public int day;

    /**
     * 是否已打卡 1-是 0-否
     */
    public int clockIn;

    /**
     * 当天打卡奖励的碎片数
     */
    public int rewardNum;

    public boolean hasClockedIn() {
        return clockIn == 1;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getClockIn() {
        return clockIn;
    }

    public void setClockIn(int clockIn) {
        this.clockIn = clockIn;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
}
