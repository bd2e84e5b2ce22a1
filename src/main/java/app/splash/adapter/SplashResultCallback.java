package app.splash.adapter;

/**
 * 开屏通用回调
 */
public interface SplashResultCallback {

    /**
     * 开屏广告关闭
     *
     * @param firm 广告平台
     */
    void onDismiss(Integer firm);

    /**
     * 开屏广告加载失败
     *
     * @param errcode 错误码
     * @param errmsg  错误信息
     */
    void onError(int errcode, String errmsg);
}
