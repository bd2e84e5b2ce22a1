package com.bytedance.sdk.openadsdk;

import android.content.Context;

import app.ad.flow.AdReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 穿山甲开屏广告的事件上报
 */
public class TTADStaticUtil {

    /**
     * @param event 3 展示，4 点击
     */
    public static void splashLog(Context context, String adId, String tag, int event) {
        AdReporter.reportLoad(context, adId, LeagueTypeVo.LEAGUE_TT, LeagueTypeVo.AD_TYPE_SPLASH, tag, event, null, null, null);
    }
}
