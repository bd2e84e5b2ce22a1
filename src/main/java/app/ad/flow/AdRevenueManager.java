package app.ad.flow;

import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 流量激励视频管理类
 */
public class AdRevenueManager extends FullScreenVideoAd {

    /**
     * The full-video type separates this singleton's requests from the default reward-video type.
     * Its cache and load state are also separate from other instances.
     */
    public AdRevenueManager() {
        adType = LeagueTypeVo.AD_TYPE_FULL_VIDEO;
    }

    public static AdRevenueManager instance;

    public static AdRevenueManager getInstance() {
        if (instance == null) {
            synchronized (AdRevenueManager.class) {
                if (instance == null) {
                    instance = new AdRevenueManager();
                }
            }
        }
        return instance;
    }

}
