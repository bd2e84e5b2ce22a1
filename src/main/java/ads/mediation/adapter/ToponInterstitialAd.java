/*
 * Wraps an ATInterstitial ad so the mediation layer can preload it and later show it through the
 * VideoAd interface. preloadVideo builds the ad and attaches one listener. On load, that listener
 * records the serving network's platform, placement id and eCPM, and it reports load failures,
 * shows and clicks through AdReporter. showVideo must follow preloadVideo: it stores the slot,
 * scene and RewardAdCallback that the listener reads when events arrive, so reports use the values
 * from the latest showVideo call. The revenue price is set from the eCPM on load and reset to zero
 * on close.
 */
package ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import app.ad.flow.AdReporter;
import app.ad.flow.AdRevenueManager;
import app.ad.flow.util.AdLevelTracker;
import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import app.ad.base.util.log.AdLogger;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * Topon下的插屏广告
 */
public class ToponInterstitialAd implements VideoAd {

    /**
     * Created anew by each preloadVideo call and null before it, so showVideo before any preload
     * does nothing and never invokes its callback.
     */
    private ATInterstitial interstitialAd;

    /**
     * Set when the video ends and never reset here, so once one playback completes it stays true
     * for later closes of this instance; it is only logged.
     */
    private boolean videoEnded;

    /**
     * slotId and sceneId stay null until showVideo runs, so a load failure reported before any
     * show carries null for both.
     */
    private String slotId;
    private String sceneId;

    /**
     * Read by the listener at event time rather than captured, so close events go to the callback
     * passed to the most recent showVideo.
     */
    private RewardAdCallback callback;
    private Integer platformId;
    /**
     * After a load this holds the serving network's placement id, not the id passed to
     * preloadVideo.
     */
    private String networkPlacementId;
    /**
     * Null until a load returns top ad info; show reporting then sends a null eCPM string.
     */
    private Double ecpm = null;

    @Override
    public void preloadVideo(final Activity context, final String unitId, final LoadCallback callback) {
        // Each call replaces the previous ad object and its listener without destroying the old
        // one.
        interstitialAd = new ATInterstitial(context, unitId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                AdLogger.info("ToponFullScreenAdLoaded");
                // Top ad info may be absent. Platform, placement id and eCPM then keep the values
                // from an earlier load, and onLoaded still fires.
                ATAdStatusInfo adStatusInfo = interstitialAd.checkAdStatus();
                AdLogger.info(String.format("ToponFullScreenAd adStatusInfo:%s,getATTopAdInfo:%s",
                        adStatusInfo == null, adStatusInfo == null || adStatusInfo.getATTopAdInfo() == null));
                if (adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null) {
                    ATAdInfo atTopAdInfo = adStatusInfo.getATTopAdInfo();
                    platformId = AdReporter.toPlatformId(atTopAdInfo.getNetworkFirmId());
                    networkPlacementId = atTopAdInfo.getNetworkPlacementId();
                    ecpm = atTopAdInfo.getEcpm();
                    String platform = AdReporter.platformName(atTopAdInfo.getNetworkFirmId());
                    String tip = String.format("ToponFullScreenAd 实际平台：%s,%s，id：%s，eCPM：%s",
                            atTopAdInfo.getNetworkFirmId(), platform, networkPlacementId, atTopAdInfo.getEcpm());
                    AdLogger.info(tip);
                    DebugOutput.log(tip);
                    // Publishes the winning eCPM as the current price, which stays in place until
                    // onInterstitialAdClose sets it back to 0.
                    AdRevenueManager.getInstance().setPrice(atTopAdInfo.getEcpm());
                    AdLevelTracker.track(context, "qp_level", ecpm);
                }

                // Inside this listener the name callback resolves to the final LoadCallback
                // parameter of preloadVideo, which shadows the field.
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                AdLogger.info("ToponFullScreenAdLoadFail:\n" + adError.getFullErrorInfo());
                String msg = String.format("ToponFullScreenAd adId:%s,%s", unitId, adError.toString());
                AdReporter.reportLoad(context, unitId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_FULL_VIDEO, slotId, 7, sceneId, msg, null);
                AdLogger.info(msg);
                DebugOutput.log(msg);
                ErrorReporter.report(msg);
                // Defaults to 0 and swallows the parse exception, so a numeric code such as "123"
                // becomes 123 while a non-numeric code leaves 0.
                int code = 0;
                try {
                    code = Integer.parseInt(adError.getCode());
                } catch (Exception e) {}
                if (callback != null) {
                    callback.onFailed(code, adError.getDesc());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                AdLogger.info("ToponFullScreenAdClicked:\n" + entity.toString());
                AdReporter.reportClick(context, unitId, LeagueTypeVo.LEAGUE_TOPON, networkPlacementId,
                        platformId, LeagueTypeVo.AD_TYPE_FULL_VIDEO, slotId, 4,
                        sceneId,null, null);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                AdLogger.info("ToponFullScreenAdShow:\n" + entity.toString());
                // The eCPM is sent as text only when known; for example, 12.5 becomes "12.5", and
                // otherwise null is passed.
                String tecpm = null;
                if (ecpm != null) {
                    tecpm = String.valueOf(ecpm);
                }
                // Reads the "qp_level" value from ConfigStore, the same key that
                // AdLevelTracker.track received when the ad loaded.
                AdReporter.reportShow(context, unitId, LeagueTypeVo.LEAGUE_TOPON, networkPlacementId,
                        platformId, LeagueTypeVo.AD_TYPE_FULL_VIDEO, slotId, 3,
                        sceneId, ConfigStore.getInstance().getString(context, "qp_level"), tecpm, null);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                AdLogger.info("ToponFullScreenAdClose:\n" + entity.toString());
                // Zeroing the price on close means the eCPM set on load no longer counts once the
                // ad is gone.
                AdRevenueManager.getInstance().setPrice(0d);
                DebugOutput.log("isPlayEnd: " + videoEnded);
                // Qualified with ToponInterstitialAd.this because a bare callback here would be
                // the LoadCallback parameter; this reaches the RewardAdCallback stored by
                // showVideo.
                if (ToponInterstitialAd.this.callback != null) {
                    ToponInterstitialAd.this.callback.onAdClose();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                AdLogger.info("ToponFullScreenAdVideoStart:\n" + entity.toString());

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                AdLogger.info("ToponFullScreenAdVideoEnd:\n" + entity.toString());
                videoEnded = true;
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                AdLogger.info("ToponFullScreenAdVideoError:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                AdLogger.info("onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        // If the SDK reports that this ad object is already loading, the method returns before
        // calling load() again.
        ATAdStatusInfo adStatusInfo = interstitialAd.checkAdStatus();
        if (adStatusInfo != null && adStatusInfo.isLoading()) {
            DebugOutput.log("ToponFullScreenAd isLoading...");
            return;
        }
        interstitialAd.load();
    }

    @Override
    public void showVideo(Activity context, String slotId, String sceneId, RewardAdCallback callback) {
        // These three fields are read by the listener's show, click and close handlers, so they
        // must be set before show() triggers those events.
        this.slotId = slotId;
        this.callback = callback;
        this.sceneId = sceneId;
        if (interstitialAd != null) {
            interstitialAd.show(context);
        }
    }

    @Override
    public void destroy() {

    }

}
