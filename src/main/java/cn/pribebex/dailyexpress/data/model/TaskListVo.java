package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 每日任务. status: 0 to do, 1 reward available, 2 received. taskType: 1 daily, 2 game task.
 */
public class TaskListVo extends BaseModel {

    public int id;
    public String taskKey;
    public String taskName;
    public String taskDesc;
    public String icon;
    public String rewardKey;
    public int rewardNum;
    public int status;
    public int taskType;
    public int completeNum;
    public int needCompleteNum;

    public int getId() {
        return id;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getIcon() {
        return icon;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public int getNeedCompleteNum() {
        return needCompleteNum;
    }

    public boolean isTaskTodo() {
        return status == 0;
    }

    public boolean isTaskAvailable() {
        return status == 1;
    }

    public boolean isTaskReceived() {
        return status == 2;
    }

    public boolean isGameTask() {
        return taskType == 2;
    }
}
