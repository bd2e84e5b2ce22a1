package app.ad.flow.util;

import android.app.Activity;

import app.ui.dialog.LoadingDialog;

/**
 * 当前播放请求的状态：recordRequest 开始一次等待加载的播放请求，reset 表示请求已结束（开始展示或已回调），
 * markFailed 表示该请求已按超时回调了失败（之后加载完成的广告不再展示）。LoadTimeout 据此判断超时。
 */
public class AdStateManager {
    private static boolean pending;
    private static boolean failed;

    public static void recordRequest(Activity activity) {
        pending = true;
        failed = false;
    }

    public static void reset() {
        pending = false;
    }

    public static void markFailed() {
        failed = true;
    }

    public static boolean isPending() {
        return pending;
    }

    public static boolean isFailed() {
        return failed;
    }

    /**
     * 是否展示开屏等广告
     */
    public static boolean isEnabled() {
        return AdConfig.enabled;
    }

    public static void showLoading(Activity activity) {
        LoadingDialog.showLoading(activity, false);
    }

    public static void hideLoading() {
        LoadingDialog.hideLoading();
    }
}
