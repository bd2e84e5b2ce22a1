/*
 * Holds the treasure box state for today: whether a box can be opened now, when the next one
 * opens, and today's opens against the daily limit. The helpers derive the limit check and the
 * remaining count from the two counters and turn the 0/1 flag into a boolean.
 */
package cn.lanlelin.mall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class MallTreasureInfoVo extends BaseModel {


    /**
     * 是否可以打开 1-是 0-否
     */
    public int isCanReceive;


    /**
     * 下次开箱时间
     */
    public long nextUnpackDateTime;

    /**
     * 今日已开箱次数
     */
    public int todayUnpackNum;

    /**
     * 开箱次数限制
     */
    public int unpackNumLimit;

    //是否达到上限了
    public boolean isOpenLimited() {
        // Uses >=, so 3 opens against a limit of 3 is already at the limit, and a limit of 0
        // counts as reached at once.
        return getTodayUnpackNum() >= getUnpackNumLimit();
    }

    /**
     * Limit minus opens, for example 5 - 3 = 2. There is no clamping, so a count above the limit
     * gives a negative number.
     */
    public int getLeftOpenCount() {
        return getUnpackNumLimit() - getTodayUnpackNum();
    }

    /**
     * Only 1 means the box can be opened; this flag is separate from the daily count, so it is not
     * the same test as isOpenLimited.
     */
    public boolean isBoxCanOpen() {
        return getIsCanReceive() == 1;
    }

    public int getIsCanReceive() {
        return isCanReceive;
    }

    public void setIsCanReceive(int isCanReceive) {
        this.isCanReceive = isCanReceive;
    }

    public long getNextUnpackDateTime() {
        return nextUnpackDateTime;
    }

    public void setNextUnpackDateTime(long nextUnpackDateTime) {
        this.nextUnpackDateTime = nextUnpackDateTime;
    }

    public int getTodayUnpackNum() {
        return todayUnpackNum;
    }

    public void setTodayUnpackNum(int todayUnpackNum) {
        this.todayUnpackNum = todayUnpackNum;
    }

    public int getUnpackNumLimit() {
        return unpackNumLimit;
    }

    public void setUnpackNumLimit(int unpackNumLimit) {
        this.unpackNumLimit = unpackNumLimit;
    }
}
