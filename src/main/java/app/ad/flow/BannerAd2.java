package app.ad.flow;

public class BannerAd2 extends TpAdPreloader {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    public static final BannerAd2 instance = new BannerAd2();

    public BannerAd2() {
        adType = 2;
    }

    public static BannerAd2 getInstance() {
        return instance;
    }
}
