package cn.lanlelin.drainage.event;

import common.base.lib.utils.tools.LogUtils;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

import f.b.a.c_2;

public class DrainageVideoEvent extends BaseEvent {

    /**
     * These are the values expected by notifyVideoAction. The action is stored as the event type
     * without any check.
     */
    public static final String ACTION_IDLE = "ACTION_IDLE";
    public static final String ACTION_PLAYING = "ACTION_PLAYING";

    public static void notifyVideoAction(String action) {
        LogUtils.debug("notifyVideoAction>>>action = " + action);

        BaseEvent event = new DrainageVideoEvent();
        event.setType(action);
        c_2.c().k(event);
    }
}
