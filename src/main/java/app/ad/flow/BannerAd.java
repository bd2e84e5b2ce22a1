/*
 * Picks a banner provider that matches the ad flow's league type and banner type, preloads it with
 * the trimmed league code id, and shows it in the container once the load succeeds. The chosen
 * provider is kept in adView, so show and destroy act on whatever the last loadBanner call set.
 * The load entry point stores the listener that later show calls receive. loadBanner also accepts
 * a null container, so a caller can preload now and call show later.
 */
package app.ad.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.lanlelin.adunion.data.AdFlowVo;

import com.bytedance.sdk.openadsdk.NativeBannerPlayer;
import com.bytedance.sdk.openadsdk.TTAdNativeExpressBannerAd;
import com.qq.e.ads.YLHExpressBannerV1;
import com.qq.e.ads.YLHUnifiedBanner;

import ad.feedbanner.AdLoadCallback;
import ad.feedbanner.BannerAdProvider;
import app.ad.flow.ads.banner.KuaishouFeedBanner;
import app.ad.flow.ads.banner.NativeUnionBanner;
import ad.feedbanner.TTFeedBanner;
import ad.feedbanner.TopOnFeedBanner;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.DebugOutput;
import app.ad.base.util.log.AdLogger;
import app.ad.base.util.log.DebugLogger;

/**
 * Banner 广告的加载与展示
 */
public class BannerAd {

    /**
     * Callbacks handed straight to the provider's show method; this class never calls them itself.
     */
    public interface BannerListener {
        void onAdClose();

        void onAdPresent();

        void onAdClick(String clickData);
    }

    /**
     * loadBanner assigns this but never clears it, so a call whose flags match no branch leaves
     * the previous provider in place, and that provider is preloaded again.
     */
    public BannerAdProvider adView;
    /**
     * Only load sets this field. The automatic show after a successful preload reads it, so it
     * stays null when loadBanner is called directly.
     */
    public BannerAd.BannerListener listener;

    public BannerAd() {
    }


    /**
     * The countDownText argument goes into loadBanner's slotId position, and no load callback is
     * passed, so the caller learns the outcome only through the listener.
     */
    public void load(Activity activity, AdFlowVo vo, ViewGroup container, String countDownText, BannerAd.BannerListener listener) {
        this.listener = listener;
        loadBanner(activity, vo, container, countDownText, null);
    }

    /**
     * Any exception thrown by the provider while tearing down is swallowed, so this method never
     * throws.
     */
    public void destroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param container 广告容器
     */
    public void loadBanner(final Activity activity, final AdFlowVo vo, final ViewGroup container, final String slotId, final AdLoadCallback callback) {
        // An unsupported league returns here without touching adView or calling the callback, so
        // onFailed is never reported on this path.
        if (!AdConfig.isSupported(vo.leagueType)) {
            String msg = "Banner不支持," + DebugOutput.getLeagueName(vo.leagueType);
            AdLogger.log(String.format("onLoadFailed code：%s，msg：%s", -1, msg));
            DebugOutput.reportError(-1, msg);
            return;
        }
        // The Huidu and Felink branches only log and create no provider.
        if (vo.isHuiduLeagueType()) {
            DebugOutput.log("自营的Banner广告");
        } else if (vo.isTTLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                adView = new TTAdNativeExpressBannerAd();
                DebugOutput.log("穿山甲的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                adView = new NativeBannerPlayer();
                DebugOutput.log("穿山甲的原生Banner广告");
            }
        } else if (vo.isYLHLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                adView = new YLHExpressBannerV1();
                DebugOutput.log("优量汇的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                adView = new YLHUnifiedBanner();
                DebugOutput.log("优量汇的原生Banner广告");
            }
        } else if (vo.isFelinkLeagueType()) {
            DebugOutput.log("风灵的Banner广告");
        } else if (vo.isTTUnionLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                adView = new TTFeedBanner();
                DebugOutput.log("穿山甲聚合联盟的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                adView = new NativeUnionBanner();
                DebugOutput.log("穿山甲聚合联盟的原生Banner广告");
            }
        } else if (vo.isTopOnLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                // The container must be set on this provider before preload, because it is the
                // only provider that receives the container outside show.
                TopOnFeedBanner tobv = new TopOnFeedBanner();
                tobv.setContainer(container);
                adView = tobv;
                DebugOutput.log("TopOn的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                // Fully qualified because its simple name clashes with this class.
                adView = new app.ad.flow.provider.banner.BannerAd();
                DebugOutput.log("TopOn的原生Banner广告");
            }
        } else {
            // Kuaishou only has a draw banner type; any other banner type leaves adView unchanged.
            if (vo.isKuaishouLeagueType()) {
                if (vo.isDrawBannerAdType()) {
                    adView = new KuaishouFeedBanner();
                    DebugOutput.log("快手的信息流Banner广告");
                }
            }
        }
        if (adView != null) {
            String leagueCodeId = vo.leagueCodeId;
            // Trimmed only when non-empty, so a null id is passed to preload as null.
            if (!TextUtils.isEmpty(leagueCodeId)) {
                leagueCodeId = vo.leagueCodeId.trim();
            }
            // The slotId parameter is forwarded to show as the countdown text.
            final String countDownText = slotId;
            adView.preload(activity, leagueCodeId, new AdLoadCallback() {
                @Override
                public void onLoaded() {
                    // A null container makes this a pure preload: the ad is loaded but only shown
                    // by a later show call.
                    if (container != null) {
                        adView.show(activity, container, countDownText, listener);
                    }
                    if (callback != null) {
                        callback.onLoaded();
                    }
                }

                @Override
                public void onFailed() {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            });
        } else {
            // No callback fires here either, so a caller waiting on onLoaded or onFailed gets
            // neither.
            DebugLogger.logError("Banner请检查," + DebugOutput.getLeagueName(vo.leagueType));
        }
    }

    /**
     * Does nothing until a loadBanner call has assigned a provider. It does not check whether that
     * provider has finished loading.
     */
    public void show(final Activity activity, ViewGroup container, String countDownText, final BannerListener listener) {
        if (adView != null) {
            adView.show(activity, container, countDownText, listener);
        }
    }

    /**
     * pause and resume are empty and have no effect on the provider.
     */
    public void pause() {
    }

    public void resume() {
    }

}
