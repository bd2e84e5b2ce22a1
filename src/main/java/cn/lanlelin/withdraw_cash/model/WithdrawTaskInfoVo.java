/*
 * Bundles one day's withdrawal task state: an amount, flags, the day number, the task items and an
 * attached battle. todayIsFinished turns completeFlag into a boolean.
 */
package cn.lanlelin.withdraw_cash.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 红包提现任务信息Vo
 */

public class WithdrawTaskInfoVo extends BaseModel {
    /* 任务完成状态 */
    public static final int TASK_STATUS_COMPLETED = 1;

    public float amount;
    /**
     * completeFlag drives todayIsFinished; status is a separate field with no logic here.
     */
    public int completeFlag;
    public int status;
    /**
     * This field has no initializer, so getTaskItemVos returns null until the list is set.
     */
    public List<WithdrawTaskItemVo> taskItemVos;
    public WithdrawCashBattleDto battleDto;
    public int day;

    public float getAmount() {
        return amount;
    }

    public WithdrawCashBattleDto getBattleDto() {
        return battleDto;
    }

    public int getCompleteFlag() {
        return completeFlag;
    }

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }

    public List<WithdrawTaskItemVo> getTaskItemVos() {
        return taskItemVos;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBattleDto(WithdrawCashBattleDto battleDto) {
        this.battleDto = battleDto;
    }

    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskItemVos(List<WithdrawTaskItemVo> taskItemVos) {
        this.taskItemVos = taskItemVos;
    }

    /**
     * Compares completeFlag only and ignores status: a flag of 1 means finished, and 0 or any
     * other value means not finished.
     */
    public boolean todayIsFinished() {
        return getCompleteFlag() == TASK_STATUS_COMPLETED;
    }
}
