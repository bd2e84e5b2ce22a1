/*
 * Base for final-duel data: subclasses supply the raw user, rival, commodity and timing values,
 * and the concrete methods here turn the exemption-related values into booleans.
 */
package cn.talrolor.duel.model;

import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;

public abstract class FinalDuelInfo extends BaseModel {
    /**
     * Without global info only the VIP level decides; otherwise the user qualifies when their
     * integral reaches the free-advert standard or when they hold VIP. Example: a standard of 500
     * and an integral of 600 give true even at VIP level 0.
     */
    public boolean isShowExemptInternal() {
        AppGlobalInfoDto globalInfoDto = UserManager.getInstance().getAppGlobalInfo();
        if (globalInfoDto == null) {
            return userHasExemptAd();
        }
        return globalInfoDto.getFreeAdvertFlagStandard() <= getUserIntegral() || userHasExemptAd();
    }

    public abstract int getBattleId();
    public abstract String getUserName();
    public abstract String getUserAvatar();
    public abstract String getRivalName();
    public abstract String getRivalAvatar();
    public abstract int getRivalIntegral();
    public abstract Object getCommodityImage();
    public abstract String getCommodityName();
    public abstract String getIncreaseByVideoDesc();
    public abstract String getIncreaseByInviteDesc();
    public abstract int getUserIntegral();
    public abstract int getUserDailyExemptAdCount();

    public boolean userTodayHasExemptAdCount() {
        return getUserDailyExemptAdCount() > 0;
    }

    public abstract int getUserExemptAdVipLevel();

    public boolean userHasExemptAd() {
        return getUserExemptAdVipLevel() > 0;
    }

    public abstract int getRivalExemptFlag();

    public boolean rivalHasExemptAd() {
        // Only a flag of exactly 1 counts, so 0, 2 or any other value returns false.
        return getRivalExemptFlag() == 1;
    }

    public abstract long getLeftTimeMillis();


}
