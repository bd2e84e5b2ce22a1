package cn.pribebex.dailyexpress.data.event;

/**
 * 用户数据变化通知类
 */
public class UserDataEvent extends BaseEvent {
}
