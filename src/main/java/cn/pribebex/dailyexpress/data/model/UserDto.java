/*
 * Holds one user's account and activity state as public mutable fields, each paired with a plain
 * getter and setter. A few helper methods turn integer flags into booleans by comparing them with
 * 1, so any other value, including the default 0, reads as false. processWatchOnceVideo and
 * isWatchAdLimited share dayVideoNumNow and dayVideoNumLimit: the first raises the count by one
 * and the second reports whether the count has reached the limit. isAccountCancellation joins
 * isOnceLogout with the WeChat binding flag, and several flags declared near the end feed helpers
 * placed earlier in the class.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 用户信息
 */

public class UserDto extends BaseModel {

    /**
     * token
     */
    public String token;

    /**
     * 用户账号id
     */
    public String accountId;

    /**
     * 用户编码
     */
    public String accountCode;

    /**
     * 用户昵称
     */
    public String nickname;

    /**
     * 用户头像服务器地址
     */
    public String headAvatar;

    /**
     * 账号所在级别
     */
    public int level;

    /**
     * 是否登录退出过
     */
    public int isLogout;

    /**
     * 是否只登陆退出过
     */
    public int isOnceLogout;

    /**
     * 一周时间打卡数据,1打卡，0没有
     */
    public int clockIn;

    /**
     * 累计打卡天数
     */
    public int clockInDay;

    /**
     * 全程趣分
     */
    public int leadNumber;

    /**
     * 当日惊喜次数，即累计闪光次数
     */
    public int magicNum;

    /**
     * 定时趣分开关 1开启，0不开启
     */
    public int timingNum;

    /**
     * 当前可用的定时趣分
     */
    public String timingVal;

    /**
     * 手机号码
     */
    public String telephone;

    /**
     * 邀请码
     */
    public String exclusiveInviteCode;

    /**
     * 邀请人id
     */
    public String inviterAccountId;

    /**
     * 是否已注册
     */
    public int isRegister;

    /**
     * 渠道码
     */
    public String accessChannelCode;

    /**
     * 微信授权
     */
    public String oauthId;

    /**
     * 用于限制重复请求
     */
    public String randomId;

    /**
     * 是否绑定手机
     */
    public int isBindingTelephone;

    /**
     * 是否绑定微信
     */
    public int isBindingWechatAccount;

    /**
     * 注册时间
     */
    public String registerTime;

    /**
     * 用户能看的视频总数
     */
    public int totalVideoNum;

    /**
     * 当天用户能看的视频总数
     */
    public int dayVideoNumLimit;

    /**
     * 当天用户已经看的视频总数
     */
    public int dayVideoNumNow;

    /**
     * 定时趣分能获取的数量
     */
    public int timingVideoNum;

    /**
     * Getters return each field exactly as stored. The fields are public, so reading a field
     * directly gives the same value as its getter.
     */
    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getLevel() {
        return level;
    }

    public int getIsLogout() {
        return isLogout;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    /**
     * isOnceLogout is also read by isAccountCancellation, which only counts the value 1.
     */
    public int getIsOnceLogout() {
        return isOnceLogout;
    }

    public int getClockIn() {
        return clockIn;
    }

    public int getClockInDay() {
        return clockInDay;
    }

    public int getLeadNumber() {
        return leadNumber;
    }

    public int getMagicNum() {
        return magicNum;
    }

    public int getTimingNum() {
        return timingNum;
    }

    /**
     * timingVal is kept as a String while the related timingNum is an int; it is returned
     * unparsed.
     */
    public String getTimingVal() {
        return timingVal;
    }

    public int getTimingVideoNum() {
        return timingVideoNum;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getExclusiveInviteCode() {
        return exclusiveInviteCode;
    }

    public String getInviterAccountId() {
        return inviterAccountId;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public String getAccessChannelCode() {
        return accessChannelCode;
    }

    public String getOauthId() {
        return oauthId;
    }

    public String getRandomId() {
        return randomId;
    }

    public int getIsBindingTelephone() {
        return isBindingTelephone;
    }

    public int getIsBindingWechatAccount() {
        return isBindingWechatAccount;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getTotalVideoNum() {
        return totalVideoNum;
    }

    /**
     * This is the daily limit that isWatchAdLimited compares against dayVideoNumNow.
     */
    public int getDayVideoNumLimit() {
        return dayVideoNumLimit;
    }

    /**
     * processWatchOnceVideo and isWatchAdLimited both go through this getter rather than the
     * field.
     */
    public int getDayVideoNumNow() {
        return dayVideoNumNow;
    }

    /**
     * Setters store the value as given with no range check. Because the fields are public, code
     * can also assign them directly without passing through a setter.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setIsOnceLogout(int isOnceLogout) {
        this.isOnceLogout = isOnceLogout;
    }

    public void setClockIn(int clockIn) {
        this.clockIn = clockIn;
    }

    public void setClockInDay(int clockInDay) {
        this.clockInDay = clockInDay;
    }

    public void setLeadNumber(int leadNumber) {
        this.leadNumber = leadNumber;
    }

    public void setMagicNum(int magicNum) {
        this.magicNum = magicNum;
    }

    public void setTimingNum(int timingNum) {
        this.timingNum = timingNum;
    }

    public void setTimingVal(String timingVal) {
        this.timingVal = timingVal;
    }

    public void setTimingVideoNum(int timingVideoNum) {
        this.timingVideoNum = timingVideoNum;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setExclusiveInviteCode(String exclusiveInviteCode) {
        this.exclusiveInviteCode = exclusiveInviteCode;
    }

    public void setInviterAccountId(String inviterAccountId) {
        this.inviterAccountId = inviterAccountId;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setAccessChannelCode(String accessChannelCode) {
        this.accessChannelCode = accessChannelCode;
    }

    public void setOauthId(String oauthId) {
        this.oauthId = oauthId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setIsBindingTelephone(int isBindingTelephone) {
        this.isBindingTelephone = isBindingTelephone;
    }

    public void setIsBindingWechatAccount(int isBindingWechatAccount) {
        this.isBindingWechatAccount = isBindingWechatAccount;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setTotalVideoNum(int totalVideoNum) {
        this.totalVideoNum = totalVideoNum;
    }

    public void setDayVideoNumLimit(int dayVideoNumLimit) {
        this.dayVideoNumLimit = dayVideoNumLimit;
    }

    public void setDayVideoNumNow(int dayVideoNumNow) {
        this.dayVideoNumNow = dayVideoNumNow;
    }

    /**
     * 处理观看一次广告视频
     */
    public void processWatchOnceVideo() {
        // Adds one to today's watched count through the getter and setter. Nothing here stops the
        // count from passing dayVideoNumLimit; only isWatchAdLimited compares the two. For
        // example, with a count of 4 and a limit of 5, one call makes the count 5, and
        // isWatchAdLimited then turns true.
        setDayVideoNumNow(getDayVideoNumNow() + 1);
    }

    /**
     * 已经绑定手机
     *
     * @return true 已经绑定 false 没有绑定
     */
    public boolean hasBindPhone() {
        // Only the value 1 counts as bound; 0, the int default, or any other value returns false.
        return (isBindingTelephone == 1);
    }

    public boolean hasBindWeChat() {
        // Works like hasBindPhone: true only when isBindingWechatAccount equals 1.
        return isBindingWechatAccount == 1;
    }

    /**
     * 是否登录退出过
     */
    public boolean isLogout() {
        // This method shares its name with the int field isLogout. It returns the boolean test
        // against 1, while getIsLogout returns the raw int.
        return isLogout == 1;
    }

    /**
     * 是否注册
     * 1：已注册
     */
    public boolean isRegister() {
        // True only for 1. An unset field (0) reads as not registered.
        return isRegister == 1;
    }

    /**
     * 观看广告是否达到上限
     */
    public boolean isWatchAdLimited() {
        // Uses >=, so reaching the limit already counts as limited. With limit 5, a count of 5 or
        // 6 gives true and a count of 4 gives false. If the limit was never set (0), this is true
        // even before any video is watched.
        return getDayVideoNumNow() >= getDayVideoNumLimit();
    }

    public boolean hasWithdrawCashDuel() {
        // Reads withdrawTaskFlag, which is declared further down, and is true only when that flag
        // equals 1.
        return getWithdrawTaskFlag() == 1;
    }

    /**
     * 0: 关闭，1：开放
     */
    public int spikeFlag;

    /**
     * spikeFlag is exposed only as a raw int; no boolean helper tests it here.
     */
    public int getSpikeFlag() {
        return spikeFlag;
    }

    public void setSpikeFlag(int spikeFlag) {
        this.spikeFlag = spikeFlag;
    }

    /**
     * 用户商城分享次数
     */
    public int earnGoldCount;

    /**
     * This count is also read by mallEarnGoldCountHasFrequency.
     */
    public int getEarnGoldCount() {
        return earnGoldCount;
    }

    /**
     * 商城赚金币是否达到频次
     */
    public boolean mallEarnGoldCountHasFrequency() {
        // Any positive share count returns true. Zero or a negative value returns false.
        return getEarnGoldCount() > 0;
    }

    public void setEarnGoldCount(int earnGoldCount) {
        this.earnGoldCount = earnGoldCount;
    }

    /**
     * 是否是一键注销
     * 1:是
     */
    public boolean isAccountCancellation() {
        // Combines two fields. It is true only when isOnceLogout is 1 and isBindingWechatAccount
        // is not 1. For example, isOnceLogout 1 with WeChat bound (1) gives false, and
        // isOnceLogout 1 with binding 0 gives true.
        return isOnceLogout == 1 && !hasBindWeChat();
    }


    /**
     * 商品详情弹窗是否显示惊喜
     * 0: 关闭，1：开放
     */
    public int surpriseBoxFlag;

    /**
     * The raw int is returned; callers compare it with the documented 0 and 1 values themselves.
     */
    public int getSurpriseBoxFlag() {
        return surpriseBoxFlag;
    }

    public void setSurpriseBoxFlag(int surpriseBoxFlag) {
        this.surpriseBoxFlag = surpriseBoxFlag;
    }


/**
     * 提现任务
     * 0: 关闭，1：开放
     */
    public int withdrawTaskFlag;

    /**
     * hasWithdrawCashDuel, declared earlier, tests this value against 1.
     */
    public int getWithdrawTaskFlag() {
        return withdrawTaskFlag;
    }

    public void setWithdrawTaskFlag(int withdrawTaskFlag) {
        this.withdrawTaskFlag = withdrawTaskFlag;
    }

    /**
     * 最终决战活动开关
     */
    public int mallBattleFlag;

    /**
     * showFinalDuel turns this value into a boolean.
     */
    public int getMallBattleFlag() {
        return mallBattleFlag;
    }

    public void setMallBattleFlag(int mallBattleFlag) {
        this.mallBattleFlag = mallBattleFlag;
    }

    /**
     * 是否展示最终决战
     */
    public boolean showFinalDuel() {
        // True only when mallBattleFlag equals 1; any other value hides it.
        return getMallBattleFlag() == 1;
    }

    // 开打新人页 默认puzzle id
    public int defaultPuzzleId;

    public int getDefaultPuzzleId() {
        return defaultPuzzleId;
    }

    public void setDefaultPuzzleId(int defaultPuzzleId) {
        this.defaultPuzzleId = defaultPuzzleId;
    }

    /**
     * Like every int field in this class, it reads 0 until set through its setter or by direct
     * assignment.
     */
    public int defaultMallCategoryId;

    public int getDefaultMallCategoryId() {
        return defaultMallCategoryId;
    }

    public void setDefaultMallCategoryId(int defaultMallCategoryId) {
        this.defaultMallCategoryId = defaultMallCategoryId;
    }
}
