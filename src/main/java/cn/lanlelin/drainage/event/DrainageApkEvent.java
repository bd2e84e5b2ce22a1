package cn.lanlelin.drainage.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

import f.b.a.c_2;

public class DrainageApkEvent extends BaseEvent {

    /**
     * The event type carries the installed package name.
     */
    public static void notifyApkInstalled(String keyword) {
        BaseEvent event = new DrainageApkEvent();
        event.setType(keyword);
        c_2.c().k(event);
    }
}
