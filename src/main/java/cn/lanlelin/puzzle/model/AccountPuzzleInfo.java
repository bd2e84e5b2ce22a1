package cn.lanlelin.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 账号拼图信息：体力、直接领取次数、增加体力次数
 * The local update methods mirror what the server does for the same action, so the game screen
 * can refresh its counters without asking for the account again.
 */
public class AccountPuzzleInfo extends BaseModel {

    /**
     * 当前体力
     */
    public int healthNum;
    /**
     * 每次交换消耗的体力
     */
    public int consumeHealthNum;
    /**
     * 今日已直接领取次数 / 每日上限
     */
    public int directReceiveNum;
    public int directReceiveLimit;
    /**
     * 今日已增加体力次数 / 每日上限
     */
    public int increaseStrengthNum;
    public int increaseStrengthLimit;

    public int getHealthNum() {
        return healthNum;
    }

    public void setHealthNum(int healthNum) {
        this.healthNum = healthNum;
    }

    public int getConsumeHealthNum() {
        return consumeHealthNum;
    }

    public void setConsumeHealthNum(int consumeHealthNum) {
        this.consumeHealthNum = consumeHealthNum;
    }

    public int getDirectReceiveNum() {
        return directReceiveNum;
    }

    public void setDirectReceiveNum(int directReceiveNum) {
        this.directReceiveNum = directReceiveNum;
    }

    public int getDirectReceiveLimit() {
        return directReceiveLimit;
    }

    public void setDirectReceiveLimit(int directReceiveLimit) {
        this.directReceiveLimit = directReceiveLimit;
    }

    public int getIncreaseStrengthNum() {
        return increaseStrengthNum;
    }

    public void setIncreaseStrengthNum(int increaseStrengthNum) {
        this.increaseStrengthNum = increaseStrengthNum;
    }

    public int getIncreaseStrengthLimit() {
        return increaseStrengthLimit;
    }

    public void setIncreaseStrengthLimit(int increaseStrengthLimit) {
        this.increaseStrengthLimit = increaseStrengthLimit;
    }

    /**
     * 剩余直接领取次数，不小于0
     */
    public int getDirectReceiveLeftCount() {
        return Math.max(0, directReceiveLimit - directReceiveNum);
    }

    public boolean hasDirectReceiveCount() {
        return getDirectReceiveLeftCount() > 0;
    }

    /**
     * 本地记一次直接领取
     */
    public void directReceiveReward() {
        directReceiveNum++;
    }

    /**
     * 体力不足以再交换一次
     */
    public boolean isStrengthNotEnough() {
        return healthNum < consumeHealthNum;
    }

    /**
     * 本地扣除一次交换的体力，不小于0
     */
    public void togglePuzzleDebris() {
        healthNum = Math.max(0, healthNum - consumeHealthNum);
    }

    /**
     * 本地增加体力，并记一次增加体力
     */
    public void increaseStrength(int amount) {
        healthNum += amount;
        increaseStrengthNum++;
    }

    public boolean isIncreaseStrengthLimited() {
        return increaseStrengthNum >= increaseStrengthLimit;
    }
}
