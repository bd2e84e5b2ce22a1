package cn.lanlelin.lucky_bag.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频播放状态：空闲或正在播放。CheckVideoActionService 据此开始或取消福袋检查。
 */
public class VideoActionEvent extends BaseEvent {

    /**
     * These are the values expected by notifyVideoAction. The action is stored as the event type
     * without any check.
     */
    public static final String ACTION_IDLE = "ACTION_IDLE";
    public static final String ACTION_PLAYING = "ACTION_PLAYING";

    public static void notifyVideoAction(String action) {
        BaseEvent event = new VideoActionEvent();
        event.setType(action);
        EventBus.getDefault().post(event);
    }
}
