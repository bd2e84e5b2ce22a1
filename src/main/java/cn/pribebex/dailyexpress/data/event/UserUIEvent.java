package cn.pribebex.dailyexpress.data.event;

/**
 * 用户模块UI事件通知中心 ，比如：头像、昵称等
 */
public class UserUIEvent extends BaseEvent {
}
