/*
 * Holds the response of one draw: the prize that was hit, the amount from this single draw in val,
 * running totals in totalJoinNum and totalVal, the remaining haveNum and an attached UpgradeVo.
 */
package cn.lanlelin.pool.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.UpgradeVo;

/**
 * 描述：开奖与中奖返回结果
 */
public class JackpotResultVo extends BaseModel {
    /**
     * Uses the same name and type as JackpotInfoVo.haveNum, as do totalJoinNum and totalVal below,
     * which lets a caller copy these counters across field by field.
     */
    public int haveNum;
    public JackpotListVo prize;

    public UpgradeVo upgradeVo;
    /**
     * 进行的次数
     */
    public int totalJoinNum;
    public int totalVal;

    /**
     * 单次开奖
     * 结果数量
     */
    public int val;

    public int getHaveNum() {
        return haveNum;
    }

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }

    public JackpotListVo getPrize() {
        return prize;
    }

    public void setPrize(JackpotListVo prize) {
        this.prize = prize;
    }

    public UpgradeVo getUpgradeVo() {
        return upgradeVo;
    }

    public void setUpgradeVo(UpgradeVo upgradeVo) {
        this.upgradeVo = upgradeVo;
    }

    public int getTotalJoinNum() {
        return totalJoinNum;
    }

    public void setTotalJoinNum(int totalJoinNum) {
        this.totalJoinNum = totalJoinNum;
    }

    public int getTotalVal() {
        return totalVal;
    }

    public void setTotalVal(int totalVal) {
        this.totalVal = totalVal;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
