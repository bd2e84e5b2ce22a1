package ad.feedbanner;

/**
 * 横幅/信息流广告加载回调
 */
public interface AdLoadCallback {
    void onLoaded();

    void onFailed();
}
