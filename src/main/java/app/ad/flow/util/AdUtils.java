package app.ad.flow.util;

import android.app.Activity;

import app.ad.base.util.log.AdLogger;

/**
 * 广告流程的提示
 */
public class AdUtils {

    /**
     * 预加载到的是低价广告：调试输出，调试包中另有 Toast
     */
    public static void showLowPriceTip(Activity activity) {
        String tip = "当前为低价广告";
        DebugOutput.log(tip);
        AdLogger.showToast(tip);
    }
}
