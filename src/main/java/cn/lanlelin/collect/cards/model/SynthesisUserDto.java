package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 最近合成成功的用户
 */
public class SynthesisUserDto extends BaseModel {
    /**
     * 手机号（已打码）
     */
    public String phone;
    /**
     * 合成用时，秒
     */
    public long time;
    public String activityName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
