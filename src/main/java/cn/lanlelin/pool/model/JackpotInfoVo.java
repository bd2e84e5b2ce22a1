/*
 * Carries the state of the prize-draw page: the prize list, the id of the last prize landed on,
 * the count available and the cost of one draw. getCurrentPosition maps lastId to an index in
 * prizeList, and isInsufficientStrength compares haveNum with joinOneJackpotCost.
 */
package cn.lanlelin.pool.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.List;

/**
 * 描述：奖池-抽奖页  实体类  取剩余次数获取抽奖机会
 */
public class JackpotInfoVo extends BaseModel {
    public int haveNum;

    /**
     * 消耗体力
     */
    public int joinOneJackpotCost;
    public int lastId;
    public List<JackpotListVo> prizeList;

    public int totalJoinNum;
    public int totalVal;

    public int watchVideoRewardNum;

    /**
     * Linear search for the first prize whose id equals lastId. It returns 0 when the list is null
     * or empty or no id matches, so 0 also means not found. Example: ids [5, 8, 9] with lastId 8
     * gives 1, and lastId 4 gives 0.
     */
    public int getCurrentPosition() {
        int index = 0;

        if (ListUtils.isEmpty(getPrizeList())) {
            return index;
        }

        for (int i = 0; i < getPrizeList().size(); i++) {
            if (getPrizeList().get(i).getId() == getLastId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public boolean isInsufficientStrength() {
        // Strict comparison: haveNum 3 with a cost of 3 returns false, so a draw is allowed when
        // the count exactly covers the cost.
        return getHaveNum() < getJoinOneJackpotCost();
    }


    public int getHaveNum() {
        return haveNum;
    }

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }

    public int getJoinOneJackpotCost() {
        return joinOneJackpotCost;
    }

    public void setJoinOneJackpotCost(int joinOneJackpotCost) {
        this.joinOneJackpotCost = joinOneJackpotCost;
    }

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public List<JackpotListVo> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<JackpotListVo> prizeList) {
        this.prizeList = prizeList;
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

    public int getWatchVideoRewardNum() {
        return watchVideoRewardNum;
    }

    public void setWatchVideoRewardNum(int watchVideoRewardNum) {
        this.watchVideoRewardNum = watchVideoRewardNum;
    }
}
