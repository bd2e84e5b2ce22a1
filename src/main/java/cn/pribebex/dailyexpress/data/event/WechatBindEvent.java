package cn.pribebex.dailyexpress.data.event;

/**
 * 微信绑定事件
 */
public class WechatBindEvent extends BaseEvent {
}
