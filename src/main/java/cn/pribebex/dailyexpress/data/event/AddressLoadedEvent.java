package cn.pribebex.dailyexpress.data.event;

//: 通知地址信息是否加载成功
public class AddressLoadedEvent extends BaseEvent {
}
