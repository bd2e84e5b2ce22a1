/*
 * EventBus event, sent when the version upgrade dialog closes, that carries whether the update was
 * forced. notifyCloseDialog builds one and posts it on the default bus.
 */
package cn.lanlelin.version_update.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 版本升级对话框关闭的事件
 */
public class UpgradeDialogDismissEvent extends BaseEvent {

    public boolean isForced;

    public UpgradeDialogDismissEvent(boolean isForced) {
        this.isForced = isForced;
    }

    public static void notifyCloseDialog(boolean isForced) {
        // Subscribers of the default bus receive it on the thread each one declares.
        EventBus.getDefault().post(new UpgradeDialogDismissEvent(isForced));
    }

    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean forced) {
        isForced = forced;
    }

}
