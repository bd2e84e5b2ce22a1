package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 邀请任务看视频上报结果.
 */
public class ReportRes extends BaseModel {

    /**
     * 1 when the invite task is now complete.
     */
    public int isComplete;

    public boolean hasComplete() {
        return isComplete == 1;
    }
}
