package cn.talrolor.duel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * Immutable. getTimeMillis returns time unchanged, and the marquee adapter reads it as epoch
 * milliseconds.
 */
public class FinalDuelMarquee extends BaseModel {
    public final String nickName;
    public final long time;
    public final String goodsName;

    public FinalDuelMarquee(String nickName, long time, String goodsName) {
        this.nickName = nickName;
        this.time = time;
        this.goodsName = goodsName;
    }

    public String getUserName() {
        return nickName;
    }

    public long getTimeMillis() {
        return time;
    }

    public String getRewardName() {
        return goodsName;
    }
}
