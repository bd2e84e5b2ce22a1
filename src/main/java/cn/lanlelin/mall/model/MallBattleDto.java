/*
 * Holds one goods duel between the current user and a rival: which goods, each side's avatar,
 * nickname and points, the ad-exemption settings and the point rewards for watching a video or
 * inviting a friend. It extends FinalDuelInfo and fills each abstract accessor by forwarding to
 * one of its own getters, so duel screens can read it without knowing these field names. Only
 * three methods do more than forward: the remaining time, derived from the end second and the
 * shared ServerTime clock; the ended check on status; and the two reward texts, built from string
 * resources.
 */
package cn.lanlelin.mall.model;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ServerTime;

import cn.talrolor.duel.model.FinalDuelInfo;
import cn.pribebex.dailyexpress.R;

/**
 * 商品对决信息。
 */
public class MallBattleDto extends FinalDuelInfo {
    // 状态,0为已结束
    public int status;

    // 商品名称
    public String mallName;
    // 商品图片
    public String image;

    // 当前用户每日剩余免广告次数
    public int dailyRemainAdvertCount;
    // 当前用户会员等级
    public int memberLevel;
    // 对方免视频广告标记
    public int freeAdvertFlag;

    /**
     * Avatar and nickname of the current user; getUserAvatar and getUserName return these.
     */
    public String headAvatar;
    public String nickName;
    // 积分账户
    public int accountVal;

    // 对手积分账户
    public int rivalVal;
    /**
     * Rival avatar and nickname, returned by getRivalAvatar and getRivalName.
     */
    public String rivalHeadAvatar;
    public String rivalNickname;

    // 请朋友帮助增加积分
    public int inviteRewardNum;
    // 对决id
    public int id;
    // 看视频增加积分范围,开始
    public int videoRewardNumStart;
    // 看视频增加积分范围,结束
    public int videoRewardNumEnd;
    // 结束时间(秒)
    public long endSecond;

    /**
     * The end time is stored in seconds and the server clock is read in milliseconds, so the
     * seconds are scaled by 1000 first. For example, endSecond 1000 at server time 999500 gives
     * 500 ms. The result goes negative once the end has passed, and it changes on every call
     * because ServerTime is read each time.
     */
    @Override
    public long getLeftTimeMillis() {
        return getEndSecond() * 1000 - ServerTime.getInstance().getTime();
    }

    /**
     * The duel id doubles as the battle id.
     */
    @Override
    public int getBattleId() {
        return getId();
    }

    @Override
    public String getCommodityName() {
        return getMallName();
    }

    @Override
    public Object getCommodityImage() {
        return getImage();
    }

    @Override
    public String getRivalName() {
        return getRivalNickname();
    }

    @Override
    public String getRivalAvatar() {
        return getRivalHeadAvatar();
    }

    @Override
    public int getRivalIntegral() {
        return getRivalVal();
    }

    @Override
    public String getUserName() {
        return getNickName();
    }

    @Override
    public String getUserAvatar() {
        return getHeadAvatar();
    }

    @Override
    public int getUserIntegral() {
        return getAccountVal();
    }

    /**
     * Only status 0 counts as ended; any other value, including an unexpected one, counts as still
     * running.
     */
    public boolean isEnded() {
        return getStatus() == 0;
    }

    /**
     * Fills the range resource with start then end. For example, 5 and 20 give the resource text
     * with those two numbers inserted in that order.
     */
    @Override
    public String getIncreaseByVideoDesc() {
        return AppContext.getString(R.string.duel_integral_increase_range, getVideoRewardNumStart(), getVideoRewardNumEnd());
    }

    /**
     * The invite reward is a single fixed number, so it uses the fixed-amount resource rather than
     * the range one.
     */
    @Override
    public String getIncreaseByInviteDesc() {
        return AppContext.getString(R.string.duel_integral_increase_fixed, getInviteRewardNum());
    }

    /**
     * The rival's free-ad flag is passed through unchanged; its values are defined by whoever
     * reads the flag.
     */
    @Override
    public int getRivalExemptFlag() {
        return getFreeAdvertFlag();
    }

    /**
     * The user's member level serves as the VIP level used for ad exemption.
     */
    @Override
    public int getUserExemptAdVipLevel() {
        return getMemberLevel();
    }

    /**
     * Reports how many ad-free uses the user has left today, taken as sent.
     */
    @Override
    public int getUserDailyExemptAdCount() {
        return getDailyRemainAdvertCount();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDailyRemainAdvertCount() {
        return dailyRemainAdvertCount;
    }

    public void setDailyRemainAdvertCount(int dailyRemainAdvertCount) {
        this.dailyRemainAdvertCount = dailyRemainAdvertCount;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getFreeAdvertFlag() {
        return freeAdvertFlag;
    }

    public void setFreeAdvertFlag(int freeAdvertFlag) {
        this.freeAdvertFlag = freeAdvertFlag;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAccountVal() {
        return accountVal;
    }

    public void setAccountVal(int accountVal) {
        this.accountVal = accountVal;
    }

    public int getRivalVal() {
        return rivalVal;
    }

    public void setRivalVal(int rivalVal) {
        this.rivalVal = rivalVal;
    }

    public String getRivalHeadAvatar() {
        return rivalHeadAvatar;
    }

    public void setRivalHeadAvatar(String rivalHeadAvatar) {
        this.rivalHeadAvatar = rivalHeadAvatar;
    }

    public String getRivalNickname() {
        return rivalNickname;
    }

    public void setRivalNickname(String rivalNickname) {
        this.rivalNickname = rivalNickname;
    }

    public int getInviteRewardNum() {
        return inviteRewardNum;
    }

    public void setInviteRewardNum(int inviteRewardNum) {
        this.inviteRewardNum = inviteRewardNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoRewardNumStart() {
        return videoRewardNumStart;
    }

    public void setVideoRewardNumStart(int videoRewardNumStart) {
        this.videoRewardNumStart = videoRewardNumStart;
    }

    public int getVideoRewardNumEnd() {
        return videoRewardNumEnd;
    }

    public void setVideoRewardNumEnd(int videoRewardNumEnd) {
        this.videoRewardNumEnd = videoRewardNumEnd;
    }

    public long getEndSecond() {
        return endSecond;
    }

    public void setEndSecond(long endSecond) {
        this.endSecond = endSecond;
    }

}
