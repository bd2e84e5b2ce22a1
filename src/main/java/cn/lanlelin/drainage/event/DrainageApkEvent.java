/*
 * Posts a new DrainageApkEvent on the default EventBus, storing the given keyword as its type.
 */
package cn.lanlelin.drainage.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class DrainageApkEvent extends BaseEvent {

    public static void notifyApkInstalled(String keyword) {
        BaseEvent event = new DrainageApkEvent();
        event.setType(keyword);
        EventBus.getDefault().post(event);
    }
}
