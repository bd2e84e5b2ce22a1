package cn.lanlelin.collect.cards.model.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

/**
 * 合成后未提交资料；集卡页刷新
 */
public class UnSubmitDataEvent extends BaseEvent {
}
