/*
 * Describes one level of requirements: invites, login days, watched videos and experience,
 * together with the reward list for that level. Each has*Condition method treats a positive count
 * as an active requirement, and getNeedExperienceNum turns the experience count into display text.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;
import java.util.Locale;

/**
 * 爆竹维度数据
 */

public class WelfareListVo extends BaseModel {

    /**
     * 爆竹id
     */
    public int id;

    /**
     * 爆吃等级
     */
    public int level;

    /**
     * 需要邀请好友数
     */
    public int inviteNum;

    /**
     * 需要登录天数
     */
    public int loginDayNum;

    /**
     * 需要看广告数
     */
    public int watchVideoNum;

    /**
     * 需要获取体验值
     */
    public int experienceNum;

    /**
     * 奖励列表
     */
    public List<WelfareRewardVo> dayRewardList;

    public int getId() {
        return id;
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

    public int getExperienceNum() {
        return experienceNum;
    }

    public void setExperienceNum(int experienceNum) {
        this.experienceNum = experienceNum;
    }

    public String getNeedExperienceNum() {
        int experienceNum = getExperienceNum();
        // Values of 10000 or more are divided by 10000 in float and printed with one decimal and a
        // W suffix; smaller values are printed whole. For example, 12345 becomes 1.2345 and prints
        // as "1.2W", 15000 prints as "1.5W", and 9999 prints as "9999". The default locale decides
        // the decimal separator, so some locales print "1,5W".
        return experienceNum >= 10000 ? String.format(Locale.getDefault(), "%.1fW", experienceNum * 1.0f / 10000) : String.valueOf(experienceNum);
    }

    public List<WelfareRewardVo> getDayRewardList() {
        // Returns the list reference as held, which is null if it was never set.
        return dayRewardList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoginDayNum(int loginDayNum) {
        this.loginDayNum = loginDayNum;
    }

    public void setWatchVideoNum(int watchVideoNum) {
        this.watchVideoNum = watchVideoNum;
    }

    public void setDayRewardList(List<WelfareRewardVo> dayRewardList) {
        this.dayRewardList = dayRewardList;
    }

    /**
     * 是否存在登录条件
     */
    public boolean hasLoginCondition() {
        // A zero or negative count means this level has no login requirement.
        return getLoginDayNum() > 0;
    }

    /**
     * 是否存在邀请条件
     */
    public boolean hasInviteCondition() {
        return getInviteNum() > 0;
    }

    /**
     * 是否存在看广告条件
     */
    public boolean hasWatchAdCondition() {
        return getWatchVideoNum() > 0;
    }

    /**
     * 是否存在看体验值条件
     */
    public boolean hasExperienceCondition() {
        // Uses the same rule as the other checks: only a positive experienceNum counts as a
        // condition.
        return getExperienceNum() > 0;
    }
}
