package app.splash.adapter;

/**
 * 广告内部通用回调
 */
public interface SplashAdListener {
    /**
     * 点击跳过按钮或倒计时结束时
     */
    void onADDismissed();

    /**
     * 加载失败
     */
    void onError();
}
