package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ad.feedbanner.AdLoadCallback;
import ad.feedbanner.BannerAdProvider;
import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.BannerAd;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 穿山甲的信息流Banner（模板渲染）：preload() 请求一条模板广告，show() 渲染成功后放进容器
 */
public class TTAdNativeExpressBannerAd implements BannerAdProvider {
    public TTNativeExpressAd expressAd;
    public ViewGroup container;
    public String unitId;
    /** 上报用的广告类型：3 信息流Banner */
    public int adType = LeagueTypeVo.AD_TYPE_FEED;

    /**
     * 发出请求；子类换成别的模板广告接口
     */
    protected void loadExpressAd(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void preload(final Activity activity, final String codeId, final AdLoadCallback callback) {
        unitId = codeId;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(metrics.widthPixels / metrics.density, 0)
                .build();
        loadExpressAd(TTAdSdk.getAdManager().createAdNative(activity), adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String errMsg = "TT loadExpressBanner onError,code:" + code + " ; message:" + message + " ; adId:" + codeId;
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_TT, adType, null, 7, null, errMsg, null);
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    onError(-1, "no ad");
                    return;
                }
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_TT, adType, null, 6, null, null, null);
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        });
    }

    @Override
    public void show(final Activity activity, final ViewGroup layout, final String sceneId, final BannerAd.BannerListener listener) {
        final TTNativeExpressAd ad = expressAd;
        if (ad == null || layout == null) {
            return;
        }
        container = layout;
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_TT, unitId, LeagueTypeVo.LEAGUE_TT, adType, sceneId, 4, null, null, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_TT, unitId, LeagueTypeVo.LEAGUE_TT, adType, sceneId, 3, null, null, null);
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.log("TT expressBanner onRenderFail code=" + code + ",msg=" + msg);
                if (listener != null) {
                    listener.onAdClick(msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (view == null) {
                    return;
                }
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                layout.removeAllViews();
                layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
        ad.render();
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
