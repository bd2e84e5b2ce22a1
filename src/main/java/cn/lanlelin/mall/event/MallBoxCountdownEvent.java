package cn.lanlelin.mall.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

/**
 * 商城宝箱倒计时：每秒一次，倒计时结束时再发一次。data holds the time left as
 * {hours, minutes, seconds}.
 */
public class MallBoxCountdownEvent extends BaseEvent {

    public MallBoxCountdownEvent() {
    }

    public MallBoxCountdownEvent(long hours, long minutes, long seconds) {
        super(null, new long[]{hours, minutes, seconds});
    }
}
