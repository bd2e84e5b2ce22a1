package com.qq.e.ads;

import android.content.Context;

import app.ad.flow.AdReporter;

/**
 * 优量汇开屏广告的事件上报
 */
public class YLHADStaticUtil {

    /**
     * @param event 2 曝光，3 展示，4 点击
     */
    public static void splashLog(Context context, String adId, String tag, int event) {
        AdReporter.reportLoad(context, adId, 2, 1, tag, event, null, null, null);
    }
}
