/*
 * One feedback reply; isRead is true only when isHaveRead equals 1, and setReadDone sets that
 * value on this object.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class FeedBackReplyListVo extends BaseModel {

    public int id;
    public String auditTime;
    public String auditContent;
    public int isHaveRead;

    public boolean isRead(){
      return isHaveRead == 1;
    }

    //设置已经读了反馈信息
    public void setReadDone() {
        isHaveRead = 1;
    }
}
