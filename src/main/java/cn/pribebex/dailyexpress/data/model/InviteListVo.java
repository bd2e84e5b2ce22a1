package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 我邀请的好友.
 */
public class InviteListVo extends BaseModel {

    public String accountId;
    public String nickname;
    public String headAvatar;
    public String createTime;
    public int rewardNum;

    public String getNickname() {
        return nickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getRewardNum() {
        return rewardNum;
    }
}
