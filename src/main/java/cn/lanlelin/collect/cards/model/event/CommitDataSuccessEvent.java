package cn.lanlelin.collect.cards.model.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

/**
 * 合成后提交资料成功；集卡页关闭合成弹框并刷新
 */
public class CommitDataSuccessEvent extends BaseEvent {
}
