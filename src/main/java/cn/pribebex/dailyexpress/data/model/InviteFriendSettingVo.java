package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 邀请好友任务设置: the videos watched towards the invite task and whether it is complete.
 */
public class InviteFriendSettingVo extends BaseModel {

    public int isComplete;
    public int watchVideoNum;
    public int needWatchVideoNum;

    /**
     * 上报结果为已完成.
     */
    public void reportComplete() {
        isComplete = 1;
    }

    /**
     * 看完一个视频, not yet complete.
     */
    public void doWatchVideoAdReport() {
        watchVideoNum++;
    }
}
