/*
 * Loads and shows a TTRewardAd through TTMediationAdSdk and relays its events to the VideoAd
 * callbacks. preloadVideo loads at once if the SDK config is already loaded; otherwise it
 * registers a config callback and loads when that fires. showVideo needs a prior preload. It
 * resets the reward flag and attaches a listener that reports show and click events through
 * AdReporter. On close, that listener forwards onAdClose either always or, when
 * AdConfig.rewardConfirmEnabled is set, only after a verified reward. destroy releases the loaded
 * ad.
 */
package ads.mediation.adapter;

import android.app.Activity;

import app.ad.flow.util.AdConfig;
import app.ad.flow.util.DebugOutput;
import cn.lanlelin.quicklibrary.utils.DeviceUtils;
import app.ad.flow.util.ErrorReporter;
import app.ad.flow.AdReporter;
import app.ad.base.util.log.AdLogger;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import java.util.HashMap;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 头条聚合(TTMediation)的激励视频广告。
 */
public class TtRewardVideoAd implements VideoAd {

    /**
     * Null until createAndLoadRewardAd runs; in that case showVideo reports an error instead of
     * showing.
     */
    private TTRewardAd rewardAd;
    /**
     * ritId and platformId are filled on the show event and reused by click reporting, so they
     * carry the network that served the current show.
     */
    private String ritId;

    /**
     * Stored by preloadVideo and read by the show-time reporting, so reports carry the unit id of
     * the latest preload.
     */
    private String unitId;

    /**
     * Set by onRewardVerify and read on close only when AdConfig.rewardConfirmEnabled is on.
     */
    private boolean rewardVerified;

    private Integer platformId;

    /**
     * Sends a copy of most info messages to AdLogger.debug under the "TTMediationSDK" tag.
     */
    private void writeLog(String msg) {
        AdLogger.debug("TTMediationSDK", msg);
    }

    /**
     * Replaces any earlier rewardAd without destroying it. Both load callbacks notify the
     * LoadCallback passed in here.
     */
    private void createAndLoadRewardAd(final Activity context, final String unitId, final LoadCallback callback) {
        rewardAd = new TTRewardAd(context, unitId);
        // Requests muted playback and sets the Admob app volume to 0 for mediated video.
        TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(true).setAdmobAppVolume(0f).build();
        // The reward name, the amount 3, the user id from DeviceUtils and orientation 1 are passed
        // into the request unchanged.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption) //控制视频的静音
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(DeviceUtils.getUserId(context))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                String msg = String.format("TTUnion loadRewardAd adId:%s,%s", unitId, adError.toString());
                AdLogger.info(msg);
                DebugOutput.log(msg);
                ErrorReporter.report(msg);
                writeLog(msg);
                // Slot and scene are passed as null because neither is known at load time.
                AdReporter.reportLoad(context, unitId, LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_REWARD_VIDEO, null, 7, null, msg, null);
                if (callback != null) {
                    // Forwards the SDK's error code and message unchanged to the LoadCallback.
                    callback.onFailed(adError.code, adError.message);
                }
            }
            // Caching only logs; the LoadCallback is notified from onRewardVideoAdLoad, not here.
            @Override
            public void onRewardVideoCached() {
                AdLogger.info("onRewardVideoCached....缓存成功");
                writeLog("onRewardVideoCached....缓存成功");
            }

            @Override
            public void onRewardVideoAdLoad() {
                AdLogger.info("load RewardVideo ad success !");
                writeLog("load RewardVideo ad success !");
                if (callback != null) {
                    callback.onLoaded();
                }
            }

        });
    }

    @Override
    public void preloadVideo(final Activity context, final String unitId, final LoadCallback callback) {
        this.unitId = unitId;
        // If the SDK config is already loaded, the ad loads at once. Otherwise each such call
        // registers another config callback, and loading waits for it.
        if (TTMediationAdSdk.configLoadSuccess()) {
            createAndLoadRewardAd(context, unitId, callback);

            AdLogger.info("TTUnionRewardVideoAd load ad 当前config配置存在，直接加载广告");
            writeLog("TTUnionRewardVideoAd load ad 当前config配置存在，直接加载广告");
        } else {
            //加载配置
            TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    AdLogger.info("TTUnionRewardVideoAd load ad 当前config配置不存在，正在请求config配置....");
                    writeLog("TTUnionRewardVideoAd load ad 当前config配置不存在，正在请求config配置....");
                    createAndLoadRewardAd(context, unitId, callback);
                }
            });
        }
    }

    @Override
    public void showVideo(final Activity context, final String slotId, final String sceneId, final RewardAdCallback callback) {
        if (rewardAd == null) {
            if (callback != null) {
                callback.onError(-1, "激励播放出错");
            }
            return;
        }

        // Reset before every show so a verification from an earlier show cannot release this
        // show's onAdClose.
        rewardVerified = false;
        //设置广告的交互监听回调
        rewardAd.showRewardAd(context, new TTRewardedAdListener() {

            /**
             * 广告的曝光回调
             */
            @Override
            public void onRewardedAdShow() {
                AdLogger.info("onRewardedAdShow");
                writeLog("onRewardedAdShow");
                //获取AdNetworkPlatformId和AdNetworkRitId
                platformId = AdReporter.toPlatformId(rewardAd.getAdNetworkPlatformId());
                ritId = rewardAd.getAdNetworkRitId();

                AdReporter.reportClick(context, unitId, LeagueTypeVo.LEAGUE_TT_UNION, ritId,
                        platformId, LeagueTypeVo.AD_TYPE_REWARD_VIDEO, slotId, 3,
                        sceneId,null, null);

                if (callback != null) {
                    // onAdEcpm receives an empty map, so this adapter supplies no eCPM values to
                    // the callback.
                    callback.onAdEcpm(new HashMap<String, Object>());
                }
                DebugOutput.log(String.format("实际平台：%s，id：%s",
                        AdReporter.platformName(rewardAd.getAdNetworkPlatformId()), ritId));
            }

            /**
             * 广告的点击回调
             */
            @Override
            public void onRewardClick() {
                AdLogger.info("onRewardClick");
                writeLog("onRewardClick");
                AdReporter.reportClick(context, unitId, LeagueTypeVo.LEAGUE_TT_UNION, ritId,
                        platformId, LeagueTypeVo.AD_TYPE_REWARD_VIDEO, slotId, 4,
                        sceneId,null, null);
            }

            /**
             * 广告的关闭回调
             */
            @Override
            public void onRewardedAdClosed() {
                AdLogger.info("onRewardedAdClosed");
                // With confirmation on, a close without a verified reward calls
                // DebugOutput.reportNoConfirm and withholds onAdClose. For example, if the user
                // closes before onRewardVerify gives true, the flag is still false and the
                // callback never hears of the close. With confirmation off, every close is
                // forwarded.
                if (AdConfig.rewardConfirmEnabled) {
                    if (rewardVerified) {
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    } else {
                        DebugOutput.reportNoConfirm(LeagueTypeVo.LEAGUE_TT_UNION);
                    }
                } else {
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }
            }

            /**
             * 视频播放完成回调
             */
            @Override
            public void onVideoComplete() {
                AdLogger.info("onVideoComplete");
                writeLog("onVideoComplete");
            }
            /**
             * 视频播放失败的回调
             */
            @Override
            public void onVideoError() {
                AdLogger.info("onVideoError");
                writeLog("onVideoError");
                // A playback error reaches the callback as onError(-1, ...), the same code
                // showVideo uses when no ad was loaded.
                if (callback != null) {
                    callback.onError(-1, "激励播放出错");
                }
            }

            /**
             * 奖励验证的回调
             */
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                AdLogger.info("onRewardVerify");
                writeLog("onRewardVerify");
                // Stores the SDK's own verification result, so a false result leaves the close
                // withheld when confirmation is on.
                rewardVerified = rewardItem.rewardVerify();
            }

            @Override
            public void onSkippedVideo() {
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }

        });

        // Logged right after showRewardAd returns, capturing the loaded ad's network ids, pre-eCPM
        // and readiness.
        String msg = String.format("adNetworkPlatformId:%s, adNetworkRitId:%s, preEcpm:%s, isReady:%s, toString:%s",
                rewardAd.getAdNetworkPlatformId(), rewardAd.getAdNetworkRitId(), rewardAd.getPreEcpm(),
                rewardAd.isReady(), rewardAd.toString());
        AdLogger.info(msg);
        writeLog(msg);

    }

    @Override
    public void destroy() {
        // The null check lets destroy run safely before any preload has created an ad.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }
}
