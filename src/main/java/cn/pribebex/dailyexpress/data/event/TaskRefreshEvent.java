package cn.pribebex.dailyexpress.data.event;

//: 重新刷新今日任务接口
public class TaskRefreshEvent extends BaseEvent {
}
