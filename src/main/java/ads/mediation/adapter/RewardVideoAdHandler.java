/*
 * Loads and shows a rewarded video through the AnyThink SDK, then turns its events into reports,
 * upper-layer callbacks and a billing record. preloadVideo creates the ad object, attaches a
 * random tid and the user id as local extras, and registers the listeners before starting a load.
 * When the load succeeds, the winning network, placement and eCPM are cached in fields, which the
 * show, click and bill steps reuse later. showVideo must follow preloadVideo because it uses the
 * ad object created there; it also stores the slot, scene and callback that the listeners read. On
 * close, the handler either sends a bill or reports an error, depending on AdConfig and
 * rewardGranted.
 */
package ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ad.flow.AdReporter;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.ad.flow.download.AppDownloadCallback;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.AdLevelTracker;
import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import cn.lanlelin.quicklibrary.utils.DeviceUtils;
import app.ad.flow.util.ErrorReporter;
import app.ad.common.core.crypto.SaltProvider;
import app.ad.base.util.log.AdLogger;
import cn.lanlelin.quicklibrary.utils.Md5Util;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import cn.lanlelin.adunion.data.LeagueTypeVo;

//TopOn激励视频广告 加载 展示
public class RewardVideoAdHandler implements VideoAd {

    /**
     * Replaced on every preloadVideo call; showVideo shows whichever instance was created last.
     */
    public ATRewardVideoAd           rewardVideoAd;
    /**
     * Assigned by outside code; each SDK download event is forwarded to it only while it is
     * non-null.
     */
    public AppDownloadCallback       downloadListener;
    /**
     * Stays null until a successful load exposes top ad info; play start then sends it as a
     * string, or null.
     */
    private Double                   ecpm              = null;
    /**
     * Set only in showVideo, so the load-stage listeners never use it, and every listener checks
     * it for null before calling it.
     */
    public RewardAdCallback          adCallback;           //上层业务回调
    /**
     * Mapped from the network firm id at load time; buildAndSendBill fills it from the ad info if
     * it is still null.
     */
    private Integer                  leagueType;           //广告联盟类型
    public String                    slotId;               //业务广告位id
    public String                    sceneId;              //业务场景
    /**
     * Taken from the top ad info at load time; buildAndSendBill reads network_placement_id as a
     * fallback.
     */
    private String                   networkPlacementId;  //广告平台广告位id
    /**
     * Epoch milliseconds captured at play start and copied into the bill as showTime.
     */
    private long                     showTime;             //广告播放开始时间
    /**
     * Set to true by either the click handler or onReward, depending on isAllowedPackage, and read
     * only when the ad closes.
     */
    private boolean                  rewardGranted;        //是否已获得奖励


    //激励视频广告 预加载
    @Override
    public void preloadVideo(final Activity activity, String adId, final LoadCallback loadCallback) {

        // The listeners below capture activity, adId and loadCallback from this call, and they
        // read the fields at the moment each event fires.
        rewardVideoAd = new ATRewardVideoAd(activity, adId);
        Map<String, Object> localExtra = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            // Mixing a random UUID into the hash gives each preload a different tid;
            // buildAndSendBill later reads a tid from the reward_custom_data field of the ad info.
            String md5 = Md5Util.md5(activity.getPackageName() + SaltProvider.getSalt() + UUID.randomUUID().toString());
            logTrade("preloadVideo md5:" + md5);
            json.put("tid", md5);
            json.put("league_code_id", "{network_placement_id}");
        } catch (JSONException e) {
            // If a put fails, the partly built JSON is still sent as user_custom_data.
            e.printStackTrace();
        }
        // The local extras must be set before load() so that the SDK receives them for this
        // request.
        localExtra.put("user_id", DeviceUtils.getUserId(activity));
        localExtra.put("user_custom_data", json.toString());
        rewardVideoAd.setLocalExtra(localExtra);

        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AdLogger.log("onRewardedVideoAdLoaded");
                // The top ad in the status info is the one whose network, placement and eCPM get
                // copied into the fields for the later show report and bill.
                ATAdStatusInfo adStatusInfo = rewardVideoAd.checkAdStatus();
                AdLogger.log(String.format("ToponRewardVideoAd adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo.getATTopAdInfo() == null));
                if (adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null) {
                    ATAdInfo atTopAdInfo = adStatusInfo.getATTopAdInfo();
                    leagueType = AdReporter.toPlatformId(atTopAdInfo.getNetworkFirmId());
                    networkPlacementId = atTopAdInfo.getNetworkPlacementId();
                    ecpm = atTopAdInfo.getEcpm();
                    String platformName = AdReporter.platformName(atTopAdInfo.getNetworkFirmId());
                    String msg = String.format("ToponRewardVideoAd 实际平台：%s,%s，id：%s，eCPM：%s", atTopAdInfo.getNetworkFirmId(), platformName, networkPlacementId, atTopAdInfo.getEcpm());
                    AdLogger.log(msg);
                    DebugOutput.log(msg);

                    // The session eCPM is set here and reset to 0 when the ad closes.
                    AppContext.getAdSession().setCurrentEcpm(atTopAdInfo.getEcpm());
                    // The show report later reads the same "sp_level" key from ConfigStore.
                    AdLevelTracker.track(activity, "sp_level", ecpm);
                }
                // onLoaded fires even when there is no top ad info; in that case the fields keep
                // their earlier values.
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                AdLogger.log("onRewardedVideoAdFailed error:" + error.getFullErrorInfo());
                if (loadCallback != null) {
                    // The error code is parsed from the SDK string. For example, "2001" becomes
                    // 2001, while a non-numeric code leaves 0.
                    int errorCode = 0;
                    try {
                        errorCode = Integer.valueOf(error.getCode());
                    } catch (Exception e) {
                    }
                    loadCallback.onFailed(errorCode, error.getDesc());
                }
                String msg = String.format("ToponRewardVideoAd onError,code:%s,message:%s,adId:%s,fullMsg:%s", error.getCode(), error.getDesc(), adId, error.getFullErrorInfo());
                // The failure is reported, logged and sent to ErrorReporter even when loadCallback
                // is null.
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_REWARD_VIDEO, slotId, 7, null, msg, null);
                AdLogger.log(msg);
                DebugOutput.log(msg);
                ErrorReporter.report(msg);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                AdLogger.log("onRewardedVideoAdPlayStart:\n" + entity.toString());
                if (adCallback != null) {
                    // The upper callback gets the eCPM of the ad that actually played, not the
                    // value cached at load.
                    Map extras = new HashMap();
                    extras.put("ecpm", entity.getEcpm());
                    adCallback.onAdEcpm(extras);
                }
                showTime = System.currentTimeMillis();
                String requestId = null;
                try {
                    // request_id comes from the ext_info object in the entity's JSON text; any
                    // parse failure or missing key leaves it null.
                    JSONObject json = new JSONObject(entity.toString());
                    if (json.has("ext_info")) {
                        requestId = json.getJSONObject("ext_info").getString("request_id");
                    }
                } catch (Exception e) {
                }
                // With requestId "abc" and an sp_level value of "2", the result is
                // "requestId:abc,2,"; with no requestId, it is ",2,".
                String level = String.format("%s,%s,", TextUtils.isEmpty(requestId) ? "" : "requestId:" + requestId,
                        ConfigStore.getInstance().getString(activity, "sp_level"));

                // Uses the eCPM cached at load, so the value is null if the load never found top
                // ad info.
                String eCPM = null;
                if (ecpm != null) {
                    eCPM = String.valueOf(ecpm);
                }

                // The show report uses the slotId and sceneId stored by showVideo.
                AdReporter.reportShow(activity, adId, LeagueTypeVo.LEAGUE_TOPON, networkPlacementId, leagueType, LeagueTypeVo.AD_TYPE_REWARD_VIDEO, slotId, 3, sceneId,level, eCPM, null);

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                AdLogger.log("onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
                AdLogger.log("onRewardedVideoAdPlayFailed error:" + error.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                if (adCallback != null) {
                    adCallback.onAdClick();
                }
                AdLogger.log("onRewardedVideoAdPlayClicked:\n" + entity.toString());
                AdReporter.reportClick(activity, adId, LeagueTypeVo.LEAGUE_TOPON, networkPlacementId, leagueType, LeagueTypeVo.AD_TYPE_REWARD_VIDEO, slotId, 4, sceneId, null, null);

                // For the allowed slot and package, only a click grants the reward, and onReward
                // does not; for every other case, the reverse holds.
                if (isAllowedPackage(activity)) {
                    rewardGranted = true;
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                AdLogger.log("onRewardedVideoAdClosed:\n" + entity.toString());
                //若开启二次确认，且未点确认，则给出错误提示
                if (AdConfig.rewardConfirmEnabled) {//开启二次校验
                    if (rewardGranted) {
                        if (adCallback != null) {
                            // buildAndSendBill calls adCallback without a null check, so this
                            // guard is what protects it.
                            buildAndSendBill(entity);//正常触发上报账单
                        }
                    } else {
                        if (adCallback != null) {
                            adCallback.onError(-1, "no confirm reward");
                        }
                        DebugOutput.reportNoConfirm(LeagueTypeVo.LEAGUE_TOPON);
                    }
                } else {
                    if (adCallback != null) {
                        adCallback.onAdClose();
                    }
                }
                // Clears the session eCPM that was set at load.
                AppContext.getAdSession().setCurrentEcpm(0);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
            }

            @Override
            public void onReward(final ATAdInfo entity) {
                AdLogger.log("onReward:");
                // The mirror of the click rule: the SDK reward callback grants the reward only
                // outside the allowed slot and package.
                if (!isAllowedPackage(activity)) {
                    rewardGranted = true;
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onAgainReward(ATAdInfo entity) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                AdLogger.log("onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }
        });

        rewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo entity, long total_bytes, long current_bytes, String file_name, String app_name) {
                AdLogger.log("ATAdInfo:" + entity.toString() + "\nonDownloadStart: totalBytes: " + total_bytes + "\ncurrBytes:" + current_bytes + "\nfileName:" + file_name + "\nappName:" + app_name);
                if (downloadListener != null) {
                    // Each download event is passed on with the byte counts and names as received;
                    // the ATAdInfo is only logged.
                    downloadListener.onDownloadStart(total_bytes, current_bytes, file_name, app_name);
                }
            }

            @Override
            public void onDownloadUpdate(ATAdInfo entity, long total_bytes, long current_bytes, String file_name, String app_name) {
                AdLogger.log("ATAdInfo:" + entity.toString() + "\nonDownloadUpdate: totalBytes: " + total_bytes + "\ncurrBytes:" + current_bytes + "\nfileName:" + file_name + "\nappName:" + app_name);
                if (downloadListener != null) {
                    downloadListener.onDownloadUpdate(total_bytes, current_bytes, file_name, app_name);
                }
            }

            @Override
            public void onDownloadPause(ATAdInfo entity, long total_bytes, long current_bytes, String file_name, String app_name) {
                AdLogger.log("ATAdInfo:" + entity.toString() + "\nonDownloadPause: totalBytes: " + total_bytes + "\ncurrBytes:" + current_bytes + "\nfileName:" + file_name + "\nappName:" + app_name);
                if (downloadListener != null) {
                    downloadListener.onDownloadPause(total_bytes, current_bytes, file_name, app_name);
                }
            }

            @Override
            public void onDownloadFail(ATAdInfo entity, long total_bytes, long current_bytes, String file_name, String app_name) {
                AdLogger.log("ATAdInfo:" + entity.toString() + "\nonDownloadFail: totalBytes: " + total_bytes + "\ncurrBytes:" + current_bytes + "\nfileName:" + file_name + "\nappName:" + app_name);
                if (downloadListener != null) {
                    downloadListener.onDownloadFail(total_bytes, current_bytes, file_name, app_name);
                }
            }

            @Override
            public void onDownloadFinish(ATAdInfo entity, long totalBytes, String fileName, String appName) {
                AdLogger.log("ATAdInfo:" + entity.toString() + "\nonDownloadFinish: totalBytes: " + totalBytes + "\nfileName:" + fileName + "\nappName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onDownloadFinish(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(ATAdInfo entity, String fileName, String appName) {
                AdLogger.log("ATAdInfo:" + entity.toString() + "\nonInstalled:" + "\nfileName:" + fileName + "\nappName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onInstalled(fileName, appName);
                }
            }

        });

        // If the status reports a load already in progress, the method returns without calling
        // load().
        ATAdStatusInfo adStatusInfo = rewardVideoAd.checkAdStatus();
        if (adStatusInfo != null && adStatusInfo.isLoading()) {
            DebugOutput.log("ToponRewardVideoAd isLoading...");
            return;
        }
        rewardVideoAd.load();
    }

    //激励视频广告 展示
    @Override
    public void showVideo(final Activity activity, final String slotId, String sceneId, RewardAdCallback videoCallBack) {
        // The slot, scene and callback are stored before show() so that the show, click and close
        // listeners report with them.
        this.slotId = slotId;
        this.sceneId = sceneId;
        this.adCallback = videoCallBack;
        // If no ad is ready, nothing is shown and no callback is invoked.
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        }
    }

    //激励视频广告 销毁
    @Override
    public void destroy() {

    }

    /**
     * 判断是否白名单包中。<br/>
     * 广告位为sp006且为指定包名时返回true
     */
    private boolean isAllowedPackage(Context context) {
        // Returns true only when both the slot and the package match; a null slotId yields false.
        return "sp006".equals(slotId) && "com.example.sampleapp".equals(context.getPackageName());
    }

    /**
     * 打印交易日志
     *
     * @param tradeLog 交易日志
     */
    private static void logTrade(String tradeLog) {
        // Every trade log goes to the "adTradeLog" debug tag.
        AdLogger.debug("adTradeLog", tradeLog);
    }

    /**
     * 构造账单内容并上报
     *
     * @param adInfo 广告上报数据
     */
    private void buildAndSendBill(ATAdInfo adInfo) {
        String custom_tid = null;
        String toponId = null;
        // The bill carries leagueType, leagueCodeId, showTime, requestIid, extra (the full ad info
        // JSON) and, when the ad info had them, the fallback values.
        JSONObject json = new JSONObject();
        try {
            json.put("leagueType", leagueType);
            json.put("leagueCodeId", networkPlacementId);
            json.put("showTime", showTime);
            // The ad info's toString output is parsed as JSON; request_id from ext_info is stored
            // under the key "requestIid".
            JSONObject extraJson = new JSONObject(adInfo.toString());
            if (extraJson.has("ext_info")) {
                String requestId = extraJson.getJSONObject("ext_info").getString("request_id");
                json.put("requestIid", requestId);
            }

            // Prefers the "id" field and falls back to the show id when "id" is missing or empty.
            if (extraJson.has("id")) {
                toponId = extraJson.getString("id");
            }
            if (TextUtils.isEmpty(toponId)) {
                toponId = adInfo.getShowId();
            }

            // getString throws if reward_custom_data is absent or not JSON. Control then jumps to
            // the catch, so custom_tid stays null and extra and the fallbacks are never added.
            String rewardData = extraJson.getString("reward_custom_data");
            JSONObject rewardDataJson = new JSONObject(rewardData);

            custom_tid = rewardDataJson.getString("tid");

            json.put("extra", extraJson);

            //未取到时从广告数据中补全
            if (networkPlacementId == null) {
                networkPlacementId = extraJson.getString("network_placement_id");
                json.put("leagueCodeId", networkPlacementId);
            }
            if (leagueType == null) {
                leagueType = AdReporter.toPlatformId(extraJson.getInt("network_firm_id"));
                json.put("leagueType", leagueType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //leagueType为1时，使用 custom_tid +"_" +leagueCodeId
        if (leagueType != null && leagueType == LeagueTypeVo.LEAGUE_TT) {
            toponId = String.format("%s_%s", custom_tid, networkPlacementId);
            adCallback.sendBill(json.toString(), toponId);
            logTrade("tt tid: " + toponId + ",bill: " + json.toString());
            return;
        }
        // Every other league uses the "id" value or the show id as the bill id, which may be null
        // if both were missing or parsing failed early.
        adCallback.sendBill(json.toString(), toponId);

        logTrade("topOn showId: " + toponId + ",tid: " + custom_tid + ",bill: " + json.toString());
    }
}
