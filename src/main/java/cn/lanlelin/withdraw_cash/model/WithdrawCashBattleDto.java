/*
 * Carries one withdrawal red-packet battle as parsed fields and adapts them to FinalDuelInfo by
 * overriding its getters. Most overrides forward to a field getter, such as the rival's name,
 * avatar and score or the user's ad-exempt count and level. The commodity image and name are fixed
 * resources, and the two integral descriptions are formatted strings. Remaining time is computed
 * against ServerTime, and isEnded reads status.
 */
package cn.lanlelin.withdraw_cash.model;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ServerTime;

import cn.talrolor.duel.model.FinalDuelInfo;
import cn.pribebex.dailyexpress.R;

/**
 * 提现红包任务对战信息实体类
 */

public class WithdrawCashBattleDto extends FinalDuelInfo {
    public int freeAdvertFlag;  // 对手免广告标识
    public int accountVal;  // 当前用户账号当前积分
    public String nickName;  // 当前用户昵称
    public String headAvatar;  // 当前用户头像地址
    public int inviteRewardNum;  // 邀请获得积分
    public int status;  // 开奖状态，0：已开奖
    public String mallName;  // 该场对战对应的商城商品
    public long endSecond;  // 结束时间（秒）
    public int id;  // 对抗id
    public String image;  // 商品图片
    public int videoRewardNumStart;  // 观看最低积分
    public int videoRewardNumEnd;  // 观看最高积分
    public int rivalVal;  // 对手账号当前积分
    public String rivalNickname;  // 对手昵称
    public String rivalHeadAvatar;  // 对手头像地址
    public int memberLevel;  // 当前用户会员等级
    public int dailyRemainAdvertCount;  // 当前用户今天免看广告剩余次数

    public int getAccountVal() {
        return accountVal;
    }

    /**
     * FinalDuelInfo callers get the id field as the battle id.
     */
    @Override
    public int getBattleId() {
        return getId();
    }

    /**
     * Returns a fixed mipmap resource id as an Object rather than the image field, so every battle
     * shows the same picture.
     */
    @Override
    public Object getCommodityImage() {
        return R.mipmap.pk_dj_hbao;
    }

    /**
     * This is likewise a fixed string resource, independent of mallName.
     */
    @Override
    public String getCommodityName() {
        return AppContext.getString(R.string.withdraw_cash_shop_name);
    }

    public int getDailyRemainAdvertCount() {
        return dailyRemainAdvertCount;
    }

    public long getEndSecond() {
        return endSecond;
    }

    public int getFreeAdvertFlag() {
        return freeAdvertFlag;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Fills the fixed-increase string resource with inviteRewardNum as its one argument.
     */
    @Override
    public String getIncreaseByInviteDesc() {
        return AppContext.getString(R.string.duel_integral_increase_fixed, getInviteRewardNum());
    }

    /**
     * Fills the range string resource with start first and end second, for example 10 then 50;
     * swapping the two fields would reverse the range shown.
     */
    @Override
    public String getIncreaseByVideoDesc() {
        return AppContext.getString(R.string.duel_integral_increase_range, getVideoRewardNumStart(), getVideoRewardNumEnd());
    }

    public int getInviteRewardNum() {
        return inviteRewardNum;
    }

    /**
     * endSecond is scaled to milliseconds before server time is subtracted, and because it is a
     * long the product does not overflow int. For endSecond 1000 and a clock at 990000, the result
     * is 10000; once the end passes, the value turns negative.
     */
    @Override
    public long getLeftTimeMillis() {
        return getEndSecond() * 1000 - ServerTime.getInstance().getTime();
    }

    public String getMallName() {
        return mallName;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The rival-side getters forward to rivalHeadAvatar, rivalVal and rivalNickname.
     */
    @Override
    public String getRivalAvatar() {
        return getRivalHeadAvatar();
    }


    /**
     * Maps the rival's free-advert flag onto the exempt flag that FinalDuelInfo asks for.
     */
    @Override
    public int getRivalExemptFlag() {
        return getFreeAdvertFlag();
    }

    public String getRivalHeadAvatar() {
        return rivalHeadAvatar;
    }

    @Override
    public int getRivalIntegral() {
        return getRivalVal();
    }

    @Override
    public String getRivalName() {
        return getRivalNickname();
    }

    public String getRivalNickname() {
        return rivalNickname;
    }

    public int getRivalVal() {
        return rivalVal;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The user-side getters mirror the rival ones: headAvatar, accountVal and nickName back the
     * avatar, integral and name getters.
     */
    @Override
    public String getUserAvatar() {
        return getHeadAvatar();
    }

    /**
     * Returns today's remaining ad-free count; it is paired with getUserExemptAdVipLevel below,
     * which returns memberLevel.
     */
    @Override
    public int getUserDailyExemptAdCount() {
        return getDailyRemainAdvertCount();
    }

    @Override
    public int getUserExemptAdVipLevel() {
        return getMemberLevel();
    }

    @Override
    public int getUserIntegral() {
        return getAccountVal();
    }

    @Override
    public String getUserName() {
        return getNickName();
    }

    public int getVideoRewardNumEnd() {
        return videoRewardNumEnd;
    }

    public int getVideoRewardNumStart() {
        return videoRewardNumStart;
    }

    /**
     * True only for status 0, which is also the value of a status that was never set, since int
     * fields default to 0.
     */
    public boolean isEnded() {
        return getStatus() == 0;
    }

    public void setAccountVal(int accountVal) {
        this.accountVal = accountVal;
    }

    public void setDailyRemainAdvertCount(int dailyRemainAdvertCount) {
        this.dailyRemainAdvertCount = dailyRemainAdvertCount;
    }

    public void setEndSecond(long endSecond) {
        this.endSecond = endSecond;
    }

    public void setFreeAdvertFlag(int freeAdvertFlag) {
        this.freeAdvertFlag = freeAdvertFlag;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInviteRewardNum(int inviteRewardNum) {
        this.inviteRewardNum = inviteRewardNum;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRivalHeadAvatar(String rivalHeadAvatar) {
        this.rivalHeadAvatar = rivalHeadAvatar;
    }

    public void setRivalNickname(String rivalNickname) {
        this.rivalNickname = rivalNickname;
    }

    public void setRivalVal(int rivalVal) {
        this.rivalVal = rivalVal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoRewardNumEnd(int videoRewardNumEnd) {
        this.videoRewardNumEnd = videoRewardNumEnd;
    }

    public void setVideoRewardNumStart(int videoRewardNumStart) {
        this.videoRewardNumStart = videoRewardNumStart;
    }
}
