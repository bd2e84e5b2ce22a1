package cn.pribebex.dailyexpress.data.event;

//: 签到了金币
public class SignInEvent extends BaseEvent {
}
