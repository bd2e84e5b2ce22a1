/*
 * Describes one day in the sign-in list: its day number, reward description, image, count and key,
 * plus an isReceive flag. SignInConfigModel counts entries and SignInDayView renders them through
 * hasSignedThisDay, which reads that flag.
 */
package cn.lanlelin.sign_in.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class SignInDayListVo extends BaseModel {

    public int isReceive;
    public String rewardDesc;
    public String rewardImage;
    public int rewardNum;
    public int signDay;
    public String rewardKey;

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    /**
     * Only the value 1 counts as signed. 0 or any other value returns false, which hides the
     * shadow and check marks in SignInDayView.
     */
    public boolean hasSignedThisDay() {
        return getIsReceive() == 1;
    }
}
