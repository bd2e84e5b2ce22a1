/*
 * Logs a video action and posts it on the default EventBus as the type of a new
 * DrainageVideoEvent. The two constants are the action values defined here, but any string is
 * accepted and passed on unchanged.
 */
package cn.lanlelin.drainage.event;

import cn.lanlelin.quicklibrary.utils.LogUtils;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class DrainageVideoEvent extends BaseEvent {

    public static final String ACTION_IDLE = "ACTION_IDLE";
    public static final String ACTION_PLAYING = "ACTION_PLAYING";

    public static void notifyVideoAction(String action) {
        LogUtils.debug("notifyVideoAction>>>action = " + action);

        BaseEvent event = new DrainageVideoEvent();
        event.setType(action);
        EventBus.getDefault().post(event);
    }
}
