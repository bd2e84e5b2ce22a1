package com.qq.e.ads;

import android.content.Context;

import app.ad.flow.AdReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 优量汇开屏广告的事件上报
 */
public class YLHADStaticUtil {

    /**
     * @param event 2 曝光，3 展示，4 点击
     */
    public static void splashLog(Context context, String adId, String tag, int event) {
        AdReporter.reportLoad(context, adId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_SPLASH, tag, event, null, null, null);
    }
}
