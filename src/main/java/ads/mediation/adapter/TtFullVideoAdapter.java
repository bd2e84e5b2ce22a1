/*
 * Loads and shows a full-screen video through the TTMediationAdSdk mediation layer. preloadVideo
 * stores the ad id and calls loadFullVideoAd at once if the SDK config is already loaded.
 * Otherwise it defers the load to a config callback. Each loadFullVideoAd call creates a new
 * TTFullVideoAd and requests it with a fixed AdSlot. When the ad shows, showVideo records the
 * serving network's platform id and rit id, and the later click report reuses them. destroy
 * releases the current ad instance.
 */
package ads.mediation.adapter;

import android.app.Activity;

import app.ad.flow.AdReporter;

import app.ad.base.util.log.AdLogger;

import app.ad.flow.util.DebugOutput;
import cn.lanlelin.quicklibrary.utils.DeviceUtils;
import app.ad.flow.util.ErrorReporter;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;

import java.util.HashMap;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class TtFullVideoAdapter implements VideoAd {
    /**
     * Replaced by a new instance on every loadFullVideoAd call; destroy acts only on the current
     * instance.
     */
    public TTFullVideoAd fullVideoAd;

    /**
     * Both fields are set in onFullVideoAdShow and read by the click report, so clicks are
     * attributed to the network that served the shown ad.
     */
    public Integer adNetworkPlatformId;
    public String adNetworkRitId;

    public String adId;

    @Override
    public void destroy() {
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }

    public final void loadFullVideoAd(Activity activity, String adId, LoadCallback loadCallback) {
        // Assigned before the request finishes, so fullVideoAd is non-null from here on even if
        // the load later fails.
        fullVideoAd = new TTFullVideoAd(activity, adId);
        //创建广告请求参数AdSlot
        TTVideoOption option = VideoOptions.getVideoOption();
        // The user id comes from DeviceUtils for this activity, the media extra is a fixed string,
        // and orientation 1 is passed as is.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setTTVideoOption(option)
                //激励名称
                .setRewardName("金币")
                //激励个数
                .setRewardAmount(3)
                .setUserID(DeviceUtils.getUserId(activity))
                .setMediaExtra("media_extra")
                .setOrientation(1);
        fullVideoAd.loadFullAd(builder.build(), new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // For example, adId "123" gives "TTUnion loadFullScreenVideoAd adId:123," followed
                // by the text of adError.toString().
                String errMsg = String.format("TTUnion loadFullScreenVideoAd adId:%s,%s", adId, adError.toString());
                AdLogger.log(errMsg);
                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                AdReporter.reportLoad(activity, adId,
                        LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_FULL_VIDEO,
                        null, 7, null, errMsg, null);
                if (loadCallback != null) {
                    // The SDK's own error code and message are forwarded unchanged.
                    loadCallback.onFailed(adError.code, adError.message);
                }
            }

            @Override
            public void onFullVideoAdLoad() {
                // onLoaded fires at load rather than after caching, and onFullVideoCached only
                // logs, so a caller may show before the video is cached.
                AdLogger.log("onFullVideoAdLoad....加载成功！");
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }

            @Override
            public void onFullVideoCached() {
                AdLogger.log("onFullVideoCached....缓存成功！");
            }
        });
    }

    @Override
    public void preloadVideo(Activity activity, String adId, LoadCallback loadCallback) {
        this.adId = adId;
        // When config is already present, the load starts synchronously inside this call.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadFullVideoAd(activity, adId, loadCallback);
            AdLogger.log("TTUnionFullVideoAd load ad 当前config配置存在，直接加载广告");
            return;
        }
        // With no config yet, the load waits until configLoad runs, using the activity and
        // callback captured here.
        TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                AdLogger.log("TTUnionFullVideoAd load ad 当前config配置不存在，正在请求config配置....");
                loadFullVideoAd(activity, adId,loadCallback);
            }
        });
    }

    @Override
    public void showVideo(Activity activity, String sceneId, String tag, RewardAdCallback rewardAdCallback) {
        // Null only when no load was ever started; the caller gets onError with -1 instead of
        // silence.
        if (fullVideoAd == null) {
            if (rewardAdCallback != null) {
                rewardAdCallback.onError(-1, "激励播放出错");
            }
            return;
        }
        fullVideoAd.showFullAd(activity, new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                AdLogger.log( "onFullVideoAdShow");
                // The raw platform id goes through AdReporter.toPlatformId before it is stored and
                // used in the show report with status 3.
                adNetworkPlatformId = AdReporter.toPlatformId(fullVideoAd.getAdNetworkPlatformId());
                adNetworkRitId = fullVideoAd.getAdNetworkRitId();
                AdReporter.reportClick(activity, adId,
                        LeagueTypeVo.LEAGUE_TT_UNION, adNetworkRitId, adNetworkPlatformId,
                        LeagueTypeVo.AD_TYPE_FULL_VIDEO, sceneId, 3, tag, null, null);
                if (rewardAdCallback != null) {
                    rewardAdCallback.onAdEcpm(new HashMap<>());
                }
                // The debug log names the network that actually served the ad, together with its
                // rit id.
                DebugOutput.log(String.format("实际平台：%s，id：%s",
                        AdReporter.platformName(fullVideoAd.getAdNetworkPlatformId()),adNetworkRitId));
            }

            @Override
            public void onFullVideoAdClick() {
                AdLogger.log( "onFullVideoAdClick");
                // Status 4 reuses the ids captured at show time.
                AdReporter.reportClick(activity, adId,
                        LeagueTypeVo.LEAGUE_TT_UNION, adNetworkRitId, adNetworkPlatformId,
                        LeagueTypeVo.AD_TYPE_FULL_VIDEO, sceneId, 4, tag, null, null);
            }

            @Override
            public void onFullVideoAdClosed() {
                AdLogger.log( "onFullVideoAdClosed");
                // Every close counts as a reward: onReward runs first, then onAdClose.
                if (rewardAdCallback != null) {
                    rewardAdCallback.onReward();
                }
                if (rewardAdCallback != null) {
                    rewardAdCallback.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                AdLogger.log( "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                AdLogger.log( "onVideoError");
                if (rewardAdCallback != null) {
                    // The SDK supplies no code for this error, so -1 is sent.
                    rewardAdCallback.onError(-1, "全屏播放出错");
                }
            }

            @Override
            public void onSkippedVideo() {
                AdLogger.log( "onSkippedVideo");
                if (rewardAdCallback != null) {
                    rewardAdCallback.onSkippedVideo();
                }
            }
        });
        // This runs right after showFullAd returns, and it reads the ad's values directly instead
        // of the fields set in onFullVideoAdShow.
        AdLogger.log("adNetworkPlatformId: " + fullVideoAd.getAdNetworkPlatformId()
                + "   adNetworkRitId：" + fullVideoAd.getAdNetworkRitId()
                + "   preEcpm: " + fullVideoAd.getPreEcpm());
    }
}
