/*
 * Implements AdLoader with a com.anythink ATInterstitial. load creates the interstitial for the
 * code id, attaches a listener and starts loading unless the SDK reports a load in progress. show
 * stores the slot id and RewardAdCallback and then displays the ad. On load, the listener stores
 * the filling network's firm id, placement id and eCPM, passes the eCPM to InterstitialManager and
 * reports the load; show and click reports reuse those values. Display, click, close and
 * load-failure events reach the RewardAdCallback set by show, and closing resets the manager's
 * eCPM to zero.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.LoadCallbacks;
import ads.mediation.adapter.AdClickListener;
import ads.mediation.adapter.RewardAdCallback;
import app.ad.flow.util.AdLevelTracker;
import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import java.util.HashMap;
import java.util.Map;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class TopOnInterstitialAd implements AdLoader {

    private static final String TAG = "d";
    /**
     * Set by show, so a load on an instance that has not been shown yet reports a null slot id.
     */
    private String slotId;
    /**
     * Null until a load delivers top ad info; the show report then sends a null eCPM string.
     */
    private Double ecpm = null;

    private ATInterstitial interstitialAd;
    private Integer networkFirmId;
    private String networkPlacementId;
    /**
     * Set by show; events that arrive before show are not forwarded.
     */
    private RewardAdCallback listener;

    @Override
    public void load(final Activity activity, final String codeId, final LoadCallbacks.LoadListener callback) {
        // Each load builds a new ATInterstitial for the code id, replacing the previous reference.
        interstitialAd = new ATInterstitial(activity, codeId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                AdLogger.log(TAG + " onInterstitialAdLoaded");
                ATAdStatusInfo atAdStatusInfo = interstitialAd.checkAdStatus();
                AdLogger.log(String.format("ToponInterstitialAd adStatusInfo:%s,getATTopAdInfo:%s", atAdStatusInfo == null, atAdStatusInfo == null || atAdStatusInfo.getATTopAdInfo() == null));
                if (atAdStatusInfo != null && atAdStatusInfo.getATTopAdInfo() != null) {
                    ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                    // Stores the value AdReporter.toPlatformId converts from the SDK's firm id; it
                    // stays null when the status info is missing.
                    networkFirmId = AdReporter.toPlatformId(atTopAdInfo.getNetworkFirmId());
                    networkPlacementId = atTopAdInfo.getNetworkPlacementId();
                    ecpm = atTopAdInfo.getEcpm();
                    String tagId = AdReporter.platformName(atTopAdInfo.getNetworkFirmId());
                    String replicationAd = String.format("ToponInterstitialAd 实际平台：%s,%s，id：%s，eCPM：%s", atTopAdInfo.getNetworkFirmId(), tagId, networkPlacementId, atTopAdInfo.getEcpm());
                    AdLogger.log(replicationAd);
                    DebugOutput.log(replicationAd);
                    // The manager gets the raw eCPM from the ad info; onInterstitialAdClose resets
                    // it to 0.
                    InterstitialManager.getInstance().setEcpm(atTopAdInfo.getEcpm());
                    // Records the eCPM under the "cp_level" key, which the load report below reads
                    // back from ConfigStore.
                    AdLevelTracker.track(activity, "cp_level", ecpm);
                }
                // The load report is sent even when the status info is missing, in which case the
                // network fields keep their earlier values.
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_INTERSTITIAL, slotId, 6, null, ConfigStore.getInstance().getString(activity, "cp_level"), null);

                // The callback fires after the fields and the manager's eCPM are set, so a chained
                // show reports full data.
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                AdLogger.log(TAG + " onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
                // Unlike the log line above, the error message uses adError.toString rather than
                // the full error info.
                String errMsg = String.format("Topon loadInteractionExpressAd adId:%s,%s", codeId, adError.toString());
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_INTERSTITIAL, slotId, 7, null, errMsg, null);
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                if (callback != null) {
                    callback.onFailed();
                }
                if (listener != null) {
                    // The SDK's string error code is parsed with Integer.parseInt, so it has to be
                    // numeric.
                    listener.onError(Integer.parseInt(adError.getCode()), adError.getDesc());
                }
            }

            /**
             * 广告展示
             */
            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                AdLogger.log(TAG + " onInterstitialAdShow:\n" + atAdInfo.toString());
                String ecpmStr = ecpm != null ? String.valueOf(ecpm) : null;
                if (listener != null) {
                    // An empty map serves only as a display signal; InterstitialManager treats
                    // this call as "shown".
                    listener.onAdEcpm(new HashMap<String, Object>());
                }
                AdReporter.reportShow(activity, codeId, LeagueTypeVo.LEAGUE_TOPON,
                        networkPlacementId, networkFirmId, LeagueTypeVo.AD_TYPE_INTERSTITIAL, slotId, 3,
                        null, null, ecpmStr, null);
            }

            /**
             * 广告视频播放开始
             */
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                AdLogger.log(TAG + " onInterstitialAdVideoStart:\n" + atAdInfo.toString());
                // Only listeners that also implement AdClickListener receive the eCPM of the ad
                // being played.
                if (listener != null && listener instanceof AdClickListener) {
                    AdClickListener clickListener = (AdClickListener) listener;
                    Map<String, Object> params = new HashMap<>();
                    // The eCPM comes from this event's ad info, not from the field stored at load.
                    params.put("ecpm", atAdInfo.getEcpm());
                    clickListener.onAdReport(params);
                }
            }

            /**
             * 广告视频播放结束
             */
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                AdLogger.log(TAG + " onInterstitialAdVideoEnd:\n" + atAdInfo.toString());
            }

            /**
             * 广告视频播放异常
             */
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                AdLogger.log(TAG + " onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }

            /**
             * 深度链接回调
             */
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                AdLogger.log(TAG + " onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
            }

            /**
             * 点击广告
             */
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                AdLogger.log(TAG + " onInterstitialAdClicked:\n" + atAdInfo.toString());
                // Clicks are reported with the network ids stored at load, and the listener hears
                // of the click after that.
                AdReporter.reportClick(activity, codeId, LeagueTypeVo.LEAGUE_TOPON,
                        networkPlacementId, networkFirmId, LeagueTypeVo.AD_TYPE_INTERSTITIAL,
                        slotId, 4, null, null, null);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            /**
             * 广告关闭
             */
            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                AdLogger.log(TAG + " onInterstitialAdClose:\n" + atAdInfo.toString());
                if (listener != null) {
                    listener.onAdClose();
                }
                // The manager's eCPM is reset only after the listener has handled the close.
                InterstitialManager.getInstance().setEcpm(0);
            }
        });

        // 判断是否正在加载，避免重复加载
        ATAdStatusInfo abOk = interstitialAd.checkAdStatus();
        // If the SDK reports a load in progress, load returns without starting another; this check
        // runs after the new listener is attached.
        if (abOk != null && abOk.isLoading()) {
            DebugOutput.log("ToponInterstitialAd isLoading...");
        } else {
            //load中
            interstitialAd.load();
        }
    }

    @Override
    public void show(Activity activity, String adId, RewardAdCallback listener) {
        // InterstitialManager passes its code id here, so later show and click reports carry it as
        // the slot id.
        this.slotId = adId;
        this.listener = listener;
        // 广告对象存在时进行展示
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {

    }
}
