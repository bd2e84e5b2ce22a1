/*
 * Holds app-wide settings as a plain model: home tab and activity data, puzzle and draw settings,
 * ad-free options, invite and mall page addresses, customer-service contacts, and surprise box and
 * popup switches. Every field is public, with a getter and setter that read or write it directly
 * with no checks or copies, so callers may use either. withdrawPopupHasOpen is the one method that
 * derives a value, turning the popup switch into a boolean.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class AppGlobalInfoDto extends BaseModel {

    //频道活动Dto
    public ChannelActivityDto activityDto;
    public ChannelAppTabDto appTabDto;//[首页]渲染信息
    /**
     * The int fields start at 0, and the String, list and object fields start at null until set.
     * Several switches below use 0 for off, so an unset value reads as off.
     */
    public int dailySingleCompoundNum; //每日单图合成次数
    public int defaultPuzzleId; //默认拼图ID
    public int drawSwitch;  //转盘开关     0关1开
    public int freeAdvertCount; //免广告功能开关（数量） 0关
    public int freeAdvertFlagStandard;//免广告功能开关（标准） 0关
    /**
     * Declared float, unlike the int ad-free switches above, so a non-whole value is kept rather
     * than cut to an int.
     */
    public float freeAdvertMonth; //免广告(月) 0关
    public float freeAdvertQuarter; //免广告功能(季) 0关
    public float freeAdvertYear; //免广告功能(年) 0关
    /**
     * Returned as a raw int by getIsOpenNewerGuide; unlike withdrawPopupSwitch, no boolean helper
     * tests it.
     */
    public int isOpenNewerGuide;
    public int leadNumberMax;//助力次数
    /**
     * The address strings are returned unchecked and stay null when never set, so guard against
     * null before loading them.
     */
    public String mallDetailH5; //商品H5地址
    public String inviteH5Url;//邀请好友URL
    public String invitePictureUrl;//邀请好友图片URL
    /**
     * The list reference is stored and returned as is and is null until set, so callers must check
     * it before iterating.
     */
    public List<PlayInfoDto> playInfoList; //我的->奖池 提现记录

    public String qq; //客服qq
    public String qqGroup; //客服qq群

    public int surpriseBoxContentSwitch; //惊喜内容开关0关
    public int surpriseBoxDailyVideoNum;//每日范围看视频数量
    public int surpriseBoxExitConditionVideoNum;//退出䃼励要看广告数量
    public int surpriseBoxFreeTime;  //免费时间(分)
    public int surpriseBoxNoWatchConditionVideoNum;//观看数量1不弹惊喜宝箱后 必须看几个视频才能关闭弹窗
    /**
     * A three-state code, not a boolean: test the exact value rather than treating any non-zero
     * value as on.
     */
    public int surpriseBoxRemainingNumReset; //重置次数     0关1开2满次
    public int timingDailyNum;//每日定时翻倍次数(分钟)
    public int videoIncreaseHealth;//视频增加超市的生命力 0:未开启
    public int withdrawPopupSwitch;//是否开启返回确认弹窗0关1开

    /**
     * Both nested objects may be null when never set, so callers must check before reading their
     * fields.
     */
    public ChannelActivityDto getActivityDto() {
        return activityDto;
    }

    public ChannelAppTabDto getAppTabDto() {
        return appTabDto;
    }

    public int getDailySingleCompoundNum() {
        return dailySingleCompoundNum;
    }

    public int getDefaultPuzzleId() {
        return defaultPuzzleId;
    }

    public int getDrawSwitch() {
        return drawSwitch;
    }

    public int getFreeAdvertCount() {
        return freeAdvertCount;
    }

    public int getFreeAdvertFlagStandard() {
        return freeAdvertFlagStandard;
    }

    public float getFreeAdvertMonth() {
        return freeAdvertMonth;
    }

    public float getFreeAdvertQuarter() {
        return freeAdvertQuarter;
    }

    public float getFreeAdvertYear() {
        return freeAdvertYear;
    }

    public String getInviteH5Url() {
        return inviteH5Url;
    }

    public String getInvitePictureUrl() {
        return invitePictureUrl;
    }

    public int getIsOpenNewerGuide() {
        return isOpenNewerGuide;
    }

    public int getLeadNumberMax() {
        return leadNumberMax;
    }

    public String getMallDetailH5() {
        return mallDetailH5;
    }

    public List<PlayInfoDto> getPlayInfoList() {
        return playInfoList;
    }

    public String getQq() {
        return qq;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public int getSurpriseBoxContentSwitch() {
        return surpriseBoxContentSwitch;
    }

    public int getSurpriseBoxDailyVideoNum() {
        return surpriseBoxDailyVideoNum;
    }

    public int getSurpriseBoxExitConditionVideoNum() {
        return surpriseBoxExitConditionVideoNum;
    }

    public int getSurpriseBoxFreeTime() {
        return surpriseBoxFreeTime;
    }

    public int getSurpriseBoxNoWatchConditionVideoNum() {
        return surpriseBoxNoWatchConditionVideoNum;
    }

    public int getSurpriseBoxRemainingNumReset() {
        return surpriseBoxRemainingNumReset;
    }

    public int getTimingDailyNum() {
        return timingDailyNum;
    }

    public int getVideoIncreaseHealth() {
        return videoIncreaseHealth;
    }

    public int getWithdrawPopupSwitch() {
        return withdrawPopupSwitch;
    }


    /**
     * Setters assign the given reference without copying, so a list or nested object passed in
     * stays shared with the caller and later changes show here.
     */
    public void setActivityDto(ChannelActivityDto activityDto) {
        this.activityDto = activityDto;
    }

    public void setAppTabDto(ChannelAppTabDto appTabDto) {
        this.appTabDto = appTabDto;
    }

    public void setDailySingleCompoundNum(int dailySingleCompoundNum) {
        this.dailySingleCompoundNum = dailySingleCompoundNum;
    }

    public void setDefaultPuzzleId(int defaultPuzzleId) {
        this.defaultPuzzleId = defaultPuzzleId;
    }

    public void setDrawSwitch(int drawSwitch) {
        this.drawSwitch = drawSwitch;
    }

    public void setFreeAdvertCount(int freeAdvertCount) {
        this.freeAdvertCount = freeAdvertCount;
    }

    public void setFreeAdvertFlagStandard(int freeAdvertFlagStandard) {
        this.freeAdvertFlagStandard = freeAdvertFlagStandard;
    }

    public void setFreeAdvertMonth(float freeAdvertMonth) {
        this.freeAdvertMonth = freeAdvertMonth;
    }

    public void setFreeAdvertQuarter(float freeAdvertQuarter) {
        this.freeAdvertQuarter = freeAdvertQuarter;
    }

    public void setFreeAdvertYear(float freeAdvertYear) {
        this.freeAdvertYear = freeAdvertYear;
    }

    public void setInviteH5Url(String inviteH5Url) {
        this.inviteH5Url = inviteH5Url;
    }

    public void setInvitePictureUrl(String invitePictureUrl) {
        this.invitePictureUrl = invitePictureUrl;
    }

    public void setIsOpenNewerGuide(int isOpenNewerGuide) {
        this.isOpenNewerGuide = isOpenNewerGuide;
    }

    public void setLeadNumberMax(int leadNumberMax) {
        this.leadNumberMax = leadNumberMax;
    }

    public void setMallDetailH5(String mallDetailH5) {
        this.mallDetailH5 = mallDetailH5;
    }

    public void setPlayInfoList(List<PlayInfoDto> playInfoList) {
        this.playInfoList = playInfoList;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setSurpriseBoxContentSwitch(int surpriseBoxContentSwitch) {
        this.surpriseBoxContentSwitch = surpriseBoxContentSwitch;
    }

    public void setSurpriseBoxDailyVideoNum(int surpriseBoxDailyVideoNum) {
        this.surpriseBoxDailyVideoNum = surpriseBoxDailyVideoNum;
    }

    public void setSurpriseBoxExitConditionVideoNum(int surpriseBoxExitConditionVideoNum) {
        this.surpriseBoxExitConditionVideoNum = surpriseBoxExitConditionVideoNum;
    }

    public void setSurpriseBoxFreeTime(int surpriseBoxFreeTime) {
        this.surpriseBoxFreeTime = surpriseBoxFreeTime;
    }

    public void setSurpriseBoxNoWatchConditionVideoNum(int surpriseBoxNoWatchConditionVideoNum) {
        this.surpriseBoxNoWatchConditionVideoNum = surpriseBoxNoWatchConditionVideoNum;
    }

    public void setSurpriseBoxRemainingNumReset(int surpriseBoxRemainingNumReset) {
        this.surpriseBoxRemainingNumReset = surpriseBoxRemainingNumReset;
    }

    public void setTimingDailyNum(int timingDailyNum) {
        this.timingDailyNum = timingDailyNum;
    }

    public void setVideoIncreaseHealth(int videoIncreaseHealth) {
        this.videoIncreaseHealth = videoIncreaseHealth;
    }

    public void setWithdrawPopupSwitch(int withdrawPopupSwitch) {
        this.withdrawPopupSwitch = withdrawPopupSwitch;
    }

    /**
     * True only for exactly 1; 0 and any other value, for example 2, give false.
     */
    public boolean withdrawPopupHasOpen() {
        return getWithdrawPopupSwitch() == 1;
    }


}
