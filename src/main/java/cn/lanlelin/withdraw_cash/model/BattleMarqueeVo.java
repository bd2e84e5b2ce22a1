/*
 * Holds one prize announcement: a nickname, a goods name and a timestamp. getUserName and
 * getRewardName are alias getters, and an age is computed against ServerTime.
 */
package cn.lanlelin.withdraw_cash.model;

import cn.lanlelin.quicklibrary.utils.ServerTime;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 对战中奖信息实体
 */

public class BattleMarqueeVo extends BaseModel {

    public String nickName;
    public String goodsName;
    public long time;

    public String getGoodsName() {
        return goodsName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRewardName() {
        return getGoodsName();
    }

    public long getTime() {
        return time;
    }

    /**
     * The age is the server clock minus time, divided by 1000 and truncated: 10500 minus 4000
     * gives 6. A time later than the clock gives a negative age.
     */
    public long getTimeInSecond() {
        final long time = getTime();
        final ServerTime serverTime = ServerTime.getInstance();
        final long currentMillis = serverTime.getTime();
        return (currentMillis - time) / 1000;
    }

    public String getUserName() {
        return getNickName();
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
