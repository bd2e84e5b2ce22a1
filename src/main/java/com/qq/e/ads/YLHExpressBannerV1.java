package com.qq.e.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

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
 * 优量汇的信息流Banner（模板广告）：preload() 请求一条，show() 放进容器并渲染
 */
public class YLHExpressBannerV1 implements BannerAdProvider {
    public NativeExpressAD nativeExpressAD;
    public NativeExpressADView adView;
    public ViewGroup container;
    public String unitId;
    public String sceneId;
    public BannerAd.BannerListener listener;

    @Override
    public void preload(final Activity activity, final String codeId, final AdLoadCallback callback) {
        unitId = codeId;
        nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), codeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                String errMsg = "YLH loadExpressBanner onError,code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + codeId;
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_FEED, sceneId, 7, null, errMsg, null);
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    onNoAD(new AdError(-1, "no ad"));
                    return;
                }
                if (adView != null) {
                    adView.destroy();
                }
                adView = list.get(0);
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_FEED, sceneId, 6, null, null, null);
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                AdLogger.log("YLH expressBanner onRenderFail");
                if (listener != null) {
                    listener.onAdClick("render fail");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                AdLogger.log("YLH expressBanner onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_YLH, unitId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_FEED, sceneId, 3, null, null, null);
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_YLH, unitId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_FEED, sceneId, 4, null, null, null);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                if (container != null) {
                    container.removeAllViews();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }
        });
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void show(Activity activity, ViewGroup layout, String sceneId, BannerAd.BannerListener listener) {
        if (adView == null || layout == null) {
            return;
        }
        this.container = layout;
        this.sceneId = sceneId;
        this.listener = listener;
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        layout.removeAllViews();
        layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.render();
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
