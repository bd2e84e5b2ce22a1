package cn.pribebex.dailyexpress.data.event;

//: 重新刷新地址接口
public class AddressRefreshEvent extends BaseEvent {
}
