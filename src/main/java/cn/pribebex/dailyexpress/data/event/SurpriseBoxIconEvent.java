package cn.pribebex.dailyexpress.data.event;

/**
 * 百宝袋中的图标
 */
public class SurpriseBoxIconEvent extends BaseEvent {
}
