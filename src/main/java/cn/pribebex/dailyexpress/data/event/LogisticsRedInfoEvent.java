package cn.pribebex.dailyexpress.data.event;

//: 物流信息
public class LogisticsRedInfoEvent extends BaseEvent {
}
