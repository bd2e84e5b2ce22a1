/*
 * Describes one draw pool entry: its picture, name and reward key, and the VIP level and invite
 * count it needs, plus checks built on those fields. The type checks compare rewardKey against
 * fixed strings. vipLevelEnough compares against the current user's level from UserManager, so its
 * answer can change between calls while this object stays the same.
 */
package cn.lanlelin.wish_draw.model;

import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class DrawPoolInfo extends BaseModel {

    public String rewardPicture;
    public String rewardName;
    public String rewardKey;
    public int exchangeFlag;
    public int needVipLevel;
    public int needInviteNum;
    public int validTime;
    public int inviteNumNow;
    public int id;


    public int getExchangeFlag() {
        return exchangeFlag;
    }

    public void setExchangeFlag(int exchangeFlag) {
        this.exchangeFlag = exchangeFlag;
    }

    public String getRewardPicture() {
        return rewardPicture;
    }

    public void setRewardPicture(String rewardPicture) {
        this.rewardPicture = rewardPicture;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public int getNeedVipLevel() {
        return needVipLevel;
    }

    public void setNeedVipLevel(int needVipLevel) {
        this.needVipLevel = needVipLevel;
    }

    public int getNeedInviteNum() {
        return needInviteNum;
    }

    public void setNeedInviteNum(int needInviteNum) {
        this.needInviteNum = needInviteNum;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public int getInviteNumNow() {
        return inviteNumNow;
    }

    public void setInviteNumNow(int inviteNumNow) {
        this.inviteNumNow = inviteNumNow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The literal is on the left, so a null rewardKey gives false instead of throwing, and the
     * same holds for the two key checks below.
     */
    public boolean isLuckyCard() {
        return "lucky_card".equals(getRewardKey());
    }

    /**
     * Reaching the target counts as complete, so 3 invites against 3 needed is true. With
     * needInviteNum at 0, any non-negative count passes.
     */
    public boolean isTaskComplete() {
        return getInviteNumNow() >= getNeedInviteNum();
    }

    public boolean isEntityReward() {
        return "entity".equals(getRewardKey());
    }

    public boolean isSpecialEntityReward() {
        return "special_entity".equals(getRewardKey());
    }

    /**
     * Reads the global user level on each call; level 2 against a need of 3 gives false.
     */
    public boolean vipLevelEnough() {
        return UserManager.getInstance().getUserLevel() >= getNeedVipLevel();
    }
}
