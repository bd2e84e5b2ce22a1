/*
 * Loads one reward video ad through the KsAdSDK load manager and plays it, passing events to the
 * caller. The load path matches the full-screen adapter: clear the held ad, store the id, and keep
 * the first ad of a non-empty result or report status 7 and call onFailed. Each showVideo call
 * resets a reward flag. The SDK's reward verification sets that flag, and the page-dismiss handler
 * reads it. When AdConfig.rewardConfirmEnabled is on, the flag decides whether the caller hears
 * about the close. This adapter never calls onReward; the reward is signalled only through
 * onAdClose.
 */
package ads.mediation.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.ad.flow.AdReporter;

import app.ad.base.util.log.AdLogger;
import app.ad.base.util.log.DebugLogger;

import app.ad.flow.util.AdConfig;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.List;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class KsRewardVideoAdapter implements VideoAd {
    /**
     * Holds the first ad of the latest successful load; it is null while a load is pending or
     * after a load fails.
     */
    public KsRewardVideoAd rewardAd;

    public String adId;
    /**
     * Holds the reward state of the current playback only; each showVideo call resets it before
     * attaching the listener.
     */
    public boolean rewarded;

    @Override
    public void preloadVideo(Activity activity, String adId, LoadCallback loadCallback) {
        rewardAd = null;
        this.adId = adId;
        // A non-numeric adId makes Long.valueOf throw before any callback runs.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId)).build();
        // Without a load manager no request can start, so failure is reported at once with code
        // -1.
        if (KsAdSDK.getLoadManager() == null) {
            loadCallback.onFailed(-1, "init failed");
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errMsg = "KSRewardVideoAd loadFullScreenVideoAd onError,code:" + code
                        + " ; message:" + msg
                        + " ; adId:" + adId;
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_REWARD_VIDEO,
                        null, 7, null, errMsg, null);
                if (loadCallback != null) {
                    loadCallback.onFailed(code, msg);
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad is kept. A null or empty list produces no callback at all.
                if (list != null && list.size() > 0) {
                    rewardAd = list.get(0);
                    AdLogger.log("KSRewardVideoAd 激励视频广告请求成功");
                    if (loadCallback != null) {
                        loadCallback.onLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void showVideo(Activity activity, String sceneId, String tag, RewardAdCallback rewardAdCallback) {
        if (rewardAd != null && rewardAd.isAdEnable()) {
            // The reset must come before the show so that a verification from an earlier playback
            // cannot count for this one.
            rewarded = false;
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告点击");
                    AdReporter.reportLoad(activity, adId,
                            LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_REWARD_VIDEO,
                            sceneId, 4, tag, null, null);
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告关闭");
                    // Case traces: with confirmation enabled and onRewardVerify fired, onAdClose
                    // is forwarded. With it enabled and no verification, only reportNoConfirm
                    // runs, so the caller never learns the ad closed. With it disabled, onAdClose
                    // is always forwarded.
                    if (AdConfig.rewardConfirmEnabled) {
                        if (rewarded) {
                            if (rewardAdCallback != null) {
                                rewardAdCallback.onAdClose();
                            }
                        } else {
                            DebugOutput.reportNoConfirm(LeagueTypeVo.LEAGUE_KUAISHOU);
                        }
                    } else {
                        if (rewardAdCallback != null) {
                            rewardAdCallback.onAdClose();
                        }
                    }

                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.log("KSRewardVideoAd 激励视频广告播放出错");
                    if (rewardAdCallback != null) {
                        // The integer extra becomes the message string passed to onError.
                        rewardAdCallback.onError(code, String.valueOf(extra));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.log("KSRewardVideoAd 激励视频广告播放开始");
                    AdReporter.reportLoad(activity, adId,
                            LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_REWARD_VIDEO,
                            sceneId, 3, tag, null, null);
                    if (rewardAdCallback != null) {
                        // An empty map is passed, so no eCPM values reach the caller.
                        rewardAdCallback.onAdEcpm(new HashMap<>());
                    }
                }

                @Override
                public void onRewardVerify() {
                    // This is the only place the flag is set to true, and the dismiss handler reads it.
                    rewarded = true;
                }

                // Skip-to-end, step-verify and extra-reward events are ignored; only
                // onRewardVerify affects the reward.
                @Override
                public void onVideoSkipToEnd(long skipTimeMills) {
                }

                @Override
                public void onRewardStepVerify(int rewardStep, int verifyStep) {
                }

                @Override
                public void onExtraRewardVerify(int extraRewardItemCount) {
                }
            });
            rewardAd.showRewardVideoAd(activity, null);
        } else {
            // No callback is invoked when no playable ad is held.
            AdLogger.log("KSRewardVideoAd 暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            DebugLogger.warn("Ks,暂无可用,请重试");
        }
    }

    /**
     * Does nothing; the held ad is dropped only by the next preloadVideo.
     */
    @Override
    public void destroy() {

    }
}
