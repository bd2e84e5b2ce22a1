/*
 * Holds a user's overall welfare standing: the list of levels plus the user's own progress counts
 * for level, invites, login days, watched videos and experience, and whether today's reward was
 * claimed. These counts use the same names as the requirement fields in WelfareListVo, so each
 * level's needs sit beside the user's current totals. hasReceiveDailyReward and
 * getUserExperienceNum are derived read-only views over the stored fields.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;
import java.util.Locale;

/**
 * 福利一级 爆竹数据
 */

public class WelfareVo extends BaseModel {

    /**
     * 爆竹数据
     */
    public List<WelfareListVo> welfareListVos;

    /**
     * 离开体验值
     */
    public int experienceNum;

    /**
     * 爆吃等级
     */
    public int level;

    /**
     * 邀请好友数
     */
    public int inviteNum;

    /**
     * 登录天数
     */
    public int loginDayNum;

    /**
     * 看广告数
     */
    public int watchVideoNum;

    /**
     * 是否领取每日奖励,0未领取，1已领取
     */
    public int isReceiveDayReward;

    public List<WelfareListVo> getWelfareListVos() {
        // Returns the list as stored; it is null if never set.
        return welfareListVos;
    }

    public int getExperienceNum() {
        return experienceNum;
    }

    public int getLevel() {
        return level;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public int getLoginDayNum() {
        return loginDayNum;
    }

    public int getWatchVideoNum() {
        return watchVideoNum;
    }

    public int getIsReceiveDayReward() {
        return isReceiveDayReward;
    }

    public void setWelfareListVos(List<WelfareListVo> welfareListVos) {
        this.welfareListVos = welfareListVos;
    }

    public void setExperienceNum(int experienceNum) {
        this.experienceNum = experienceNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setLoginDayNum(int loginDayNum) {
        this.loginDayNum = loginDayNum;
    }

    public void setWatchVideoNum(int watchVideoNum) {
        this.watchVideoNum = watchVideoNum;
    }

    public void setIsReceiveDayReward(int isReceiveDayReward) {
        this.isReceiveDayReward = isReceiveDayReward;
    }

    /**
     * 是否领取了每日体验值
     */
    public boolean hasReceiveDailyReward() {
        // Only 1 counts as claimed. 0, or any other value, returns false.
        return getIsReceiveDayReward() == 1;
    }

    public String getUserExperienceNum() {
        int experienceNum = getExperienceNum();
        // Uses the same formatting as WelfareListVo.getNeedExperienceNum. For example, 23456
        // becomes 2.3456 and prints as "2.3W", 10000 prints as "1.0W", and 800 stays "800".
        return  experienceNum >= 10000 ? String.format(Locale.getDefault(), "%.1fW",experienceNum * 1.0f / 10000) : String.valueOf(experienceNum);
    }
}
