/*
 * Eagerly created singleton of TpAdPreloader whose constructor switches its adType to banner.
 */
package app.ad.flow;

import cn.lanlelin.adunion.data.LeagueTypeVo;

public class BannerAd2 extends TpAdPreloader {
    public static final BannerAd2 instance = new BannerAd2();

    public BannerAd2() {
        adType = LeagueTypeVo.AD_TYPE_BANNER;
    }

    public static BannerAd2 getInstance() {
        return instance;
    }
}
