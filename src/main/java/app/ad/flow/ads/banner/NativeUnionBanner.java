package app.ad.flow.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import ad.feedbanner.AdLoadCallback;
import ad.feedbanner.BannerAdProvider;
import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.BannerAd;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 穿山甲聚合(TTMediation)的原生Banner：preload() 加载，show() 把 Banner 视图放进容器。
 * 实际展示的平台在展示时才知道。
 */
public class NativeUnionBanner implements BannerAdProvider {
    public TTBannerViewAd bannerAd;
    public ViewGroup container;
    public String unitId;
    public String ritId;
    public Integer platformId;
    private TTSettingConfigCallback configCallback;

    @Override
    public void preload(final Activity activity, final String codeId, final AdLoadCallback callback) {
        unitId = codeId;
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd(activity, codeId, callback);
        } else {
            // 配置未就绪时，等配置加载完成后再请求广告
            if (configCallback != null) {
                TTMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            configCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    TTMediationAdSdk.unregisterConfigCallback(this);
                    configCallback = null;
                    loadAd(activity, codeId, callback);
                }
            };
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public final void loadAd(final Activity activity, final String codeId, final AdLoadCallback callback) {
        bannerAd = new TTBannerViewAd(activity, codeId);
        bannerAd.setAllowShowCloseBtn(true);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(2)
                .setImageAdSize(width, width * 150 / 600)
                .build();
        bannerAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                String errMsg = String.format("TTUnion loadNativeBanner adId:%s,%s", codeId, adError);
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_BANNER, null, 7, null, errMsg, null);
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onAdLoaded() {
                AdLogger.log("TTUnionNativeBanner onAdLoaded");
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_BANNER, null, 6, null, null, null);
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        });
    }

    @Override
    public void show(final Activity activity, final ViewGroup layout, final String sceneId, final BannerAd.BannerListener listener) {
        final TTBannerViewAd ad = bannerAd;
        if (ad == null || layout == null) {
            return;
        }
        container = layout;
        ad.setTTAdBannerListener(new TTAdBannerListener() {
            @Override
            public void onAdShow() {
                platformId = AdReporter.toPlatformId(ad.getAdNetworkPlatformId());
                ritId = ad.getAdNetworkRitId();
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_TT_UNION, ritId, platformId, LeagueTypeVo.AD_TYPE_BANNER, sceneId, 3, null, null, null);
                DebugOutput.log(String.format("实际平台：%s，id：%s", AdReporter.platformName(ad.getAdNetworkPlatformId()), ritId));
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_TT_UNION, ritId, platformId, LeagueTypeVo.AD_TYPE_BANNER, sceneId, 4, null, null, null);
            }

            @Override
            public void onAdClosed() {
                layout.removeAllViews();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
        View bannerView = ad.getBannerView();
        if (bannerView == null) {
            return;
        }
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        layout.removeAllViews();
        layout.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        if (configCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
            configCallback = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
