package com.qq.e.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.feedbanner.AdLoadCallback;
import ad.feedbanner.BannerAdProvider;
import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.BannerAd;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 优量汇的原生Banner（Banner 2.0）：preload() 加载，show() 把 Banner 视图放进容器
 */
public class YLHUnifiedBanner implements BannerAdProvider {
    public UnifiedBannerView bannerView;
    public ViewGroup container;
    public String unitId;
    public String sceneId;
    public BannerAd.BannerListener listener;

    @Override
    public void preload(final Activity activity, final String codeId, final AdLoadCallback callback) {
        unitId = codeId;
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(activity, codeId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                String errMsg = "YLH loadUnifiedBanner onError,code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + codeId;
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_BANNER, sceneId, 7, null, errMsg, null);
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onADReceive() {
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_BANNER, sceneId, 6, null, null, null);
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onADExposure() {
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_YLH, unitId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_BANNER, sceneId, 3, null, null, null);
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onADClosed() {
                if (container != null) {
                    container.removeAllViews();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onADClicked() {
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_YLH, unitId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_BANNER, sceneId, 4, null, null, null);
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        bannerView.loadAD();
    }

    @Override
    public void show(Activity activity, ViewGroup layout, String sceneId, BannerAd.BannerListener listener) {
        if (bannerView == null || layout == null) {
            return;
        }
        this.container = layout;
        this.sceneId = sceneId;
        this.listener = listener;
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        layout.removeAllViews();
        layout.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
