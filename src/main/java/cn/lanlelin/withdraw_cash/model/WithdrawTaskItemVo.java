/*
 * Describes one row of the withdrawal task list, either a real task or a day title. The derived
 * checks compare counters: progress against the required count and receipts against the allowed
 * count. rewardNum is scaled down by 100 for display.
 */
package cn.lanlelin.withdraw_cash.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 红包提现任务条目Vo实体
 */

public class WithdrawTaskItemVo extends BaseModel {

    public int id;  // 任务id
    public String dayTitle;  // 按天分类的任务标题
    public String taskName;  // 任务名称
    public int taskType;  // 任务类型
    /**
     * The adapter compares this against its userNum: a lower userNum relabels type-1 buttons and
     * blocks clicks.
     */
    public int num;
    public int rewardNum;  // 完成任务后的奖励数
    public int needCompleteNum;  // 完成任务需要的数量
    public int completeNum;  // 已完成的数量
    public int canReceiveNum;  // 可领取次数
    public int receiveNum;  // 已领取次数

    /**
     * Defaults to true, so an item becomes a title row only through setRealTaskItem(false).
     */
    public boolean isRealTaskItem = true;  // 是否实际的任务数据

    public int getCanReceiveNum() {
        return canReceiveNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    public int getId() {
        return id;
    }

    public int getNeedCompleteNum() {
        return needCompleteNum;
    }

    public int getNum() {
        return num;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    /**
     * Integer division truncates: 199 gives 1 and 99 gives 0, and negative values round toward
     * zero.
     */
    public int getRewardRMBOfYuan() {
        return getRewardNum() / 100;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * Uses >=, so a needCompleteNum of 0 or less counts as completed even with no progress.
     * Overshooting, say 6 of 5, still counts as completed.
     */
    public boolean isCompleted() {
        return getCompleteNum() >= getNeedCompleteNum();
    }

    public boolean isRealTaskItem() {
        return isRealTaskItem;
    }

    /**
     * Also uses >=, so a canReceiveNum of 0 reads as already received, including on a freshly
     * built item. The adapter shows that as the disabled completed state.
     */
    public boolean isReceived() {
        return getReceiveNum() >= getCanReceiveNum();
    }

    public void setCanReceiveNum(int canReceiveNum) {
        this.canReceiveNum = canReceiveNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public void setDayTitle(String dayTitle) {
        this.dayTitle = dayTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedCompleteNum(int needCompleteNum) {
        this.needCompleteNum = needCompleteNum;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRealTaskItem(boolean realTaskItem) {
        isRealTaskItem = realTaskItem;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
