package com.bytedance.sdk.openadsdk;

import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 穿山甲的原生Banner（Banner模板广告），加载、展示同信息流Banner
 */
public class NativeBannerPlayer extends TTAdNativeExpressBannerAd {

    public NativeBannerPlayer() {
        adType = LeagueTypeVo.AD_TYPE_BANNER;
    }

    @Override
    protected void loadExpressAd(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadBannerExpressAd(adSlot, listener);
    }
}
