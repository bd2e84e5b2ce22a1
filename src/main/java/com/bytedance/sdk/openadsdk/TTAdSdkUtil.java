package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import ads.mediation.adapter.AdClickListener;
import app.ad.flow.AdRevenueManager;

/**
 * 全屏视频入口（华为渠道看视频用全屏视频代替激励视频）
 */
public class TTAdSdkUtil {

    /**
     * 有缓存时直接播放，否则加载后播放；结果与点击、eCPM 回调给 listener
     */
    public static void playFullVideoAd(Activity activity, String adKey, AdClickListener listener) {
        AdRevenueManager.getInstance().playOrLoadAd(activity, adKey, listener);
    }
}
