/*
 * Loads a splash through the mediation ATSplashAd and acts as its own listener, so load stores the
 * activity, callback, container, adId and tag in fields for the callbacks to use. load builds a
 * GDTATRequestInfo from AdConfig, passes the container's size as local extras, then shows a ready
 * ad or starts a load. onAdLoaded records the serving network, placement and eCPM, reports and
 * shows; onAdShow and onAdClick report with those values, and dismissal, timeouts and no-fill go
 * to SplashResultCallback. Fields are overwritten on each load, so one instance tracks one splash
 * at a time.
 */
package app.splash.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.qq.e.ads.gdt.DownloadApkConfirmDialogWebView;

import java.util.HashMap;
import java.util.Map;

import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.AdLevelTracker;
import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class ToponSplashLoader
        implements SplashLoader, ATSplashExListener {
    private Activity activity;
    // 当前开屏的广告平台ID（int）
    private Integer firmId;
    // 当前开屏的广告位ID（PlacementId）
    private String placementId;
    private SplashResultCallback callback;

    private ATSplashAd splashAd;

    private String adId;

    private String extraTag;

    /**
     * Null until onAdLoaded finds top ad info; onAdShow then sends it as the price string, or
     * null.
     */
    private Double ecpm = null;
    private ViewGroup container;

    @Override
    public void load(Activity activity, TextView skipView, String adId, String adEvent, ViewGroup adContainer, SplashResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.container = adContainer;
        this.adId = adId;
        this.extraTag = adEvent;
        // The container must already have layout params, since lp is dereferenced without a check;
        // width and height are passed as they stand, so MATCH_PARENT or WRAP_CONTENT arrive as -1
        // or -2 rather than pixels.
        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        int orientation = activity.getResources().getConfiguration().orientation;
        ATMediationRequestInfo mediationRequestInfo = new GDTATRequestInfo(AdConfig.youlianghuiAppId, AdConfig.ylhSplashAdId);
        mediationRequestInfo.setAdSourceId(AdConfig.topOnSplashAdId);
        AdLogger.log("YoulianghuiAppID: " + AdConfig.youlianghuiAppId + ",ylhSplashAdId:" + AdConfig.ylhSplashAdId + "，topOnSplashAdId：" + AdConfig.topOnSplashAdId);
        splashAd = new ATSplashAd(activity, adId, mediationRequestInfo, this, 5000);
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", lp.width);
        localMap.put("key_height", lp.height);

        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);
        if (splashAd.isAdReady()) {
            //开屏广告准备好，可以展示了，显示广告
            AdLogger.log("SplashAd is ready to show.");
            // Showing here does not pass through the code in onAdLoaded that fills firmId,
            // placementId and ecpm, so reports use whatever those fields already hold, null on a
            // fresh instance.
            splashAd.show(activity, adContainer);
        } else {
            //开屏广告未准备好，开始请求广告
            AdLogger.log("SplashAd isn't ready to show, start to request.");
            // 判断广告状态
            ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
            // 当前广告正在加载中
            if (adStatusInfo != null && adStatusInfo.isLoading()) {
                // An in-flight load is left to finish and call back; this return also skips the
                // default config check at the end of load.
                DebugOutput.log("ToponSplashAd isLoading...");
                return;
            }
            splashAd.loadAd();
        }

        // Runs after the show or loadAd call, only on paths that did not return early.
        ATSplashAd.checkSplashDefaultConfigList(activity, adId, null);
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        AdLogger.log("onAdClick:\n" + entity.toString());
        // 上报点击
        AdReporter.reportClick(activity, adId, LeagueTypeVo.LEAGUE_TOPON, placementId, firmId, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 4, null, null, null);
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        AdLogger.log("onAdDismiss:\n" + entity.toString());
        if (this.callback != null) {
            this.callback.onDismiss(firmId);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        AdLogger.log("onAdLoadTimeout");

        if (this.callback != null) {
            // Timeout is reported as -3, distinct from the -2 sent when a load arrives flagged as
            // timed out.
            this.callback.onError(-3, "onAdLoadTimeout");
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        AdLogger.log("onAdLoaded--------- isTimeout: " + isTimeout);
        // A load that arrives with isTimeout set is not shown; the caller gets -2 instead.
        if (!isTimeout) {
            ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
            // Logs whether the status and its top ad info are null, not their contents.
            AdLogger.log(String.format("ToponSplashAd adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.getATTopAdInfo() == null));
            if (adStatusInfo != null) {
                ATAdInfo adInfo = adStatusInfo.getATTopAdInfo();
                if (adInfo != null) {
                    firmId = AdReporter.toPlatformId(adInfo.getNetworkFirmId());
                    placementId = adInfo.getNetworkPlacementId();
                    ecpm = adInfo.getEcpm();
                    String firmName = AdReporter.platformName(adInfo.getNetworkFirmId());
                    String aLog = String.format("ToponSplashAd 实际平台：%s,%s，id：%s，eCPM：%s", adInfo.getNetworkFirmId(), firmName, placementId, adInfo.getEcpm());
                    AdLogger.log(aLog);
                    AdLogger.log(aLog);
                    DebugOutput.log(aLog);
                }
            }
            // 上报加载成功
            AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 6, null, null, null);
            // onAdShow later reads the same kp_level key from ConfigStore for its show report.
            AdLevelTracker.track(activity, "kp_level", ecpm);
            // Shows into the container saved by load, since this callback receives no view.
            splashAd.show(activity, container);
        } else {
            if (this.callback != null) {
                this.callback.onError(-2, "onAdLoaded isTimeout");
            }
        }
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        AdLogger.log("onAdShow:\n" + entity.toString());
        // 上报展示
        String price = null;
        if (ecpm != null) {
            price = String.valueOf(ecpm);
        }
        AdReporter.reportShow(activity, adId, LeagueTypeVo.LEAGUE_TOPON, placementId, firmId, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 3, null, ConfigStore.getInstance().getString(activity, "kp_level"), price, null);
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean status) {
        AdLogger.log("onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + status);
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        // Only GDT download confirmations get a dialog here; for other confirm types no dialog is
        // shown.
        if (atNetworkConfirmInfo instanceof GDTDownloadFirmInfo) {
            // 弹出下载确认框
            DownloadApkConfirmDialogWebView dialog =
                    new DownloadApkConfirmDialogWebView(context, ((GDTDownloadFirmInfo) atNetworkConfirmInfo).appInfoUrl,
                            ((GDTDownloadFirmInfo) atNetworkConfirmInfo).confirmCallBack);
            dialog.show();
            AdLogger.log("nonDownloadConfirm open confirm dialog");
        }
    }

    @Override
    public void onNoAdError(AdError entity) {
        AdLogger.log("onNoAdError---------:" + entity.getFullErrorInfo());
        String errmsg = String.format("TopOn SplashAd adId:%s,%s", adId, entity.getFullErrorInfo());
        AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 7, null, errmsg, null);
        AdLogger.log(errmsg);
        DebugOutput.log(errmsg);
        ErrorReporter.report(errmsg);
        if (this.callback != null) {
            // Defaults to 0 when the SDK code is not a decimal integer: "4001" becomes 4001, while
            // null or text falls to 0 through the caught exception.
            int code = 0;
            try {
                code = Integer.valueOf(entity.getCode());
            } catch (Exception e) {
            }
            this.callback.onError(code, entity.getDesc());
        }
    }
}
