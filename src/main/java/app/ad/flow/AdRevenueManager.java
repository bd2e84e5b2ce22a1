package app.ad.flow;

/**
 * 流量激励视频管理类
 */
public class AdRevenueManager extends FullScreenVideoAd {

    /**
     * Type 4 separates this singleton's requests from the default type 5. Its cache and load state
     * are also separate from other instances.
     */
    public AdRevenueManager() {
        adType = 4;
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
