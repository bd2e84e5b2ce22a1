/*
 * Loads one full-screen video ad through the KsAdSDK load manager and plays it later, passing
 * playback events on to the caller. preloadVideo clears the held ad and stores the ad id. When the
 * load listener gets a non-empty result, it keeps the first ad and calls onLoaded. Load errors are
 * logged, reported with status 7 and passed to onFailed. showVideo relies on a finished load: it
 * plays only when an ad is held and isAdEnable() is true. During playback, start and click are
 * reported with statuses 3 and 4, and closing the page grants the reward.
 */
package ads.mediation.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.ad.flow.AdReporter;

import app.ad.base.util.log.AdLogger;
import app.ad.base.util.log.DebugLogger;

import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.List;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class KsFullScreenVideoAdapter implements VideoAd {
    /**
     * Holds the ad from the latest successful load; it stays null from the start of preloadVideo
     * until the listener delivers a list, so showVideo finds nothing while a load is pending.
     */
    public KsFullScreenVideoAd fullScreenAd;

    /**
     * Set by every preloadVideo call and reused in showVideo's reports, so reports carry the id of
     * the latest load request.
     */
    public String adId;

    @Override
    public void preloadVideo(Activity activity, String adId, LoadCallback loadCallback) {
        fullScreenAd = null;
        this.adId = adId;
        // Long.valueOf throws NumberFormatException for a non-numeric adId before any callback
        // runs; for example, "123" gives scene id 123L.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId)).build();
        // Without a load manager no request can start, so the failure goes straight to
        // loadCallback with code -1.
        if (KsAdSDK.getLoadManager() == null) {
            loadCallback.onFailed(-1, "init failed");
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errMsg = "KsFullVideoAd loadFullScreenVideoAd onError,code:" + code
                        + " ; message:" + msg
                        + " ; adId:" + adId;
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                // Status 7 is sent with a null scene and tag because nothing has been shown yet.
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_FULL_VIDEO,
                        null, 7, null, errMsg, null);
                if (loadCallback != null) {
                    loadCallback.onFailed(code, msg);
                }

            }

            // Left empty; ads are taken only from onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // Only the first ad is kept. A null or empty list calls neither onLoaded nor
                // onFailed, so the caller hears nothing back.
                if (list != null && list.size() > 0) {
                    fullScreenAd = list.get(0);
                    AdLogger.log("KsFullVideoAd 全屏视频广告请求成功");
                    if (loadCallback != null) {
                        loadCallback.onLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void showVideo(Activity activity, String sceneId, String tag, RewardAdCallback rewardAdCallback) {
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            // The listener is attached before showFullScreenVideoAd, so events from this playback
            // reach this call's sceneId, tag and callback.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告点击");
                    AdReporter.reportLoad(activity, adId,
                            LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_FULL_VIDEO,
                            sceneId, 4, tag, null, null);
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告关闭");
                    // Every dismissal counts as a reward here, even after a skip: onReward runs
                    // first, then onAdClose.
                    if (rewardAdCallback != null) {
                        rewardAdCallback.onReward();
                    }
                    if (rewardAdCallback != null) {
                        rewardAdCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放出错");
                    if (rewardAdCallback != null) {
                        // The SDK's integer extra is passed as the message text; for example,
                        // extra 5 becomes "5".
                        rewardAdCallback.onError(code, String.valueOf(extra));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放开始");
                    AdReporter.reportLoad(activity, adId,
                            LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_FULL_VIDEO,
                            sceneId, 3, tag, null, null);
                    if (rewardAdCallback != null) {
                        // onAdEcpm always receives an empty map, so callers get no eCPM values
                        // from this adapter.
                        rewardAdCallback.onAdEcpm(new HashMap<>());
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("KsFullVideoAd 全屏视频广告播放跳过");
                    if (rewardAdCallback != null) {
                        rewardAdCallback.onSkippedVideo();
                    }
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, null);
        } else {
            // No callback is invoked on this path, so a caller waiting for close or error gets
            // nothing.
            AdLogger.log("KsFullVideoAd 暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            DebugLogger.warn("Ks,暂无可用,请重试");
        }
    }

    /**
     * Does nothing; the held ad stays referenced until the next preloadVideo clears it.
     */
    @Override
    public void destroy() {

    }
}
