/*
 * Loads a splash through the mediation TTSplashAd, with a fallback network request picked from
 * AdConfig, and shows it in the container only after the load succeeds. Load callbacks report
 * success or failure and send errors and timeouts to SplashResultCallback, while the interaction
 * listener reports show and click and forwards skip and dismissal. onAdShow fills ritId and
 * platformId from the served ad, and the later click report and onDismiss reuse those fields.
 */
package app.splash.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class GromoreSplashLoader implements SplashLoader {
    /**
     * Both stay null until onAdShow runs, so a click or dismissal reported before a show carries
     * null here.
     */
    private String ritId;
    private Integer platformId;
    private TTSplashAd splashAd;
    private boolean loadFailed;

    @Override
    public void load(final Activity activity, final TextView skipView, final String adId, final String extraTag, final ViewGroup adContainer, final SplashResultCallback callback) {
        splashAd = new TTSplashAd(activity, adId);
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                logMessage("开屏广告被点击");
                AdReporter.reportClick(activity, adId, LeagueTypeVo.LEAGUE_TT_UNION, ritId, platformId, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 4, null, null, null);
            }

            @Override
            public void onAdDismiss() {
                logMessage("开屏广告倒计时结束关闭");
                if (callback != null) {
                    callback.onDismiss(platformId);
                }
            }

            @Override
            public void onAdShow() {
                logMessage("开屏广告展示");
                // Read at show time from the network that served the ad, so the later click report
                // and onDismiss name that network.
                platformId = AdReporter.toPlatformId(splashAd.getAdNetworkPlatformId());
                ritId = splashAd.getAdNetworkRitId();
                AdReporter.reportClick(activity, adId, LeagueTypeVo.LEAGUE_TT_UNION, ritId, platformId, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 3, null, null, null);
                DebugOutput.log(String.format("实际平台：%s，id：%s", AdReporter.platformName(splashAd.getAdNetworkPlatformId()), ritId));
            }

            @Override
            public void onAdSkip() {
                logMessage("开屏广告点击跳过按钮");
                if (callback != null) {
                    // Skipping and the countdown closing both end in onDismiss with the same
                    // platformId.
                    callback.onDismiss(platformId);
                }
            }
        });

        // Requests a 1080 by 1920 image size for the splash.
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(1080, 1920).build();
        // 兜底广告源
        TTNetworkRequestInfo ttNetworkRequestInfo = null;
        // TextUtils.isEmpty treats null and empty alike, so the Pangle ids from AdConfig become
        // the fallback whenever ylhSplashAdId is unset; otherwise the GDT pair with
        // youlianghuiAppId is used.
        if (!TextUtils.isEmpty(AdConfig.ylhSplashAdId)) {
            ttNetworkRequestInfo = new GdtNetworkRequestInfo(AdConfig.youlianghuiAppId, AdConfig.ylhSplashAdId);
            AdLogger.log("gdt兜底 YoulianghuiAppID: " + AdConfig.youlianghuiAppId + ",ylhSplashAdId: " + AdConfig.ylhSplashAdId);
        } else {
            ttNetworkRequestInfo = new PangleNetworkRequestInfo(AdConfig.ttAppId, AdConfig.ttSplashAdId);
            AdLogger.log("穿山甲兜底 ttADAppId: " + AdConfig.ttAppId + ",ttSplashAdId: " + AdConfig.ttSplashAdId);
        }
        splashAd.loadAd(adSlot, ttNetworkRequestInfo, new TTSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                // A timeout sends code -1 with "timeOut" but, unlike a load failure, makes no
                // reportLoad call.
                loadFailed = true;
                logMessage("开屏广告加载超时");
                AdLogger.log("开屏广告加载超时.......");
                if (callback != null) {
                    callback.onError(-1, "timeOut");
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                loadFailed = true;
                // Here the caller is told before the failure is reported and logged.
                if (callback != null) {
                    callback.onError(adError.code, adError.message);
                }
                String errMsg = String.format("TTUnion SplashAd adId:%s,%s", adId, adError.toString());
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 7, null, errMsg, null);
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // Showing waits for this callback, so the container stays untouched on failure or
                // timeout.
                if (splashAd != null) {
                    splashAd.showAd(adContainer);
                    AdLogger.log("adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + splashAd.getAdNetworkRitId() + "   preEcpm: "
                            + splashAd.getPreEcpm());
                }
                AdLogger.log("load splash ad success ");
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 6, null, null, null);
            }
        }, 2000);
    }

    /**
     * Thin wrapper over AdLogger.log for the listener messages.
     */
    private void logMessage(String msg) {
        AdLogger.log(msg);
    }
}
