/*
 * Singleton that runs one interstitial at a time. fetchAdFlow requests the ad flow for a code id
 * over HTTP, loadInterstitial picks an AdLoader by league type and loads it, and showInterstitial
 * displays the cached ad. loading and cached are shared flags: loading is set when a fetch starts
 * and cleared on each outcome, and cached is set on load success and cleared as soon as an ad is
 * shown. A showAfterLoad request shows a spinner and chains load into show. Preloads pass
 * showAfterLoad false, so their callback is never called. Closing an ad can start the next preload
 * when the preloaded flag is set.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import app.ad.base.util.log.AdLogger;
import app.ad.base.util.log.DebugLogger;
import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import app.ad.flow.AdManager;
import app.ad.flow.AdReporter;
import app.ad.flow.LoadCallbacks;
import ads.mediation.adapter.RewardAdCallback;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.AdStateManager;
import app.ad.flow.util.DebugOutput;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;

import java.util.Map;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class InterstitialManager {
    private static final String TAG = "c";
    /**
     * Written by loaders through setEcpm; the TopOn loader sets it on load and resets it to 0 on
     * close.
     */
    private double ecpm;
    /**
     * True from a successful load until showInterstitial hands the ad to the loader.
     */
    private boolean cached;
    /**
     * Stops ensurePreloaded from starting a second fetch, and makes showInterstitial fail at once
     * while a load is running.
     */
    private boolean loading;
    /**
     * Changes only through setPreloaded; it picks the log wording and allows a new preload after a
     * close.
     */
    private boolean preloaded;
    /**
     * Cleared on fetch errors, load failures, show errors and close; onAdClose compares it with
     * the shown code id.
     */
    private String pendingCodeId;

    private static final InterstitialManager INSTANCE = new InterstitialManager();
    /**
     * Only the TopOn branch of loadInterstitial assigns this field, so it stays null until such a
     * flow arrives.
     */
    private AdLoader loader;

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    /**
     * 预加载广告
     */
    public void ensurePreloaded(Activity activity) {
        // When no ad is cached and a fetch is already running, nothing happens.
        if (cached) {
            AdLogger.log(TAG + " 插屏 缓存存在");
        } else if (!loading) {
            DebugOutput.log("插屏 没有缓存 正在加载中...");
            // The preload passes a null code id and callback, so nobody is notified of its result.
            preloadAd(activity, null, null);
        }
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean hasPreloaded() {
        return preloaded;
    }


    /**
     * 加载插屏广告
     */
    public void loadInterstitial(final Activity activity, final AdFlowVo adFlowVo, final String codeId, final ResponseCallback callback, final boolean showAfterLoad) {

        // 目前不支持Interaction的 其他联盟类型。
        if (!AdConfig.isInterstitialSupported(adFlowVo.leagueType)) {
            // Unsupported types clear loading and the spinner, and a show request's callback gets
            // an error.
            final String message = "Interstitial不支持," + DebugOutput.getLeagueName(adFlowVo.leagueType);
            // Unsupported league types are logged and reported with the code -1.
            AdLogger.log(String.format("onLoadFailed code：%s，msg：%s", -1, message));
            DebugOutput.reportError(-1, message);
            // Clears the flag that fetchAdFlow set before its request.
            loading = false;
            AdStateManager.hideLoading();
            // Only a show request gets an error here; a preload ends silently.
            if (showAfterLoad && callback != null) {
                ResponseBean bean = new ResponseBean();
                bean.setErrorCode(-1);
                bean.setErrorDesc(message);
                callback.onErrorResponse(bean);
            }
            return;
        }
        // 惠度
        if (adFlowVo.isHuiduLeagueType()) {
        }
        // 穿山甲
        else if (adFlowVo.isTTLeagueType()) {
            DebugOutput.log("穿山甲的插屏广告");
        }
        // 优量汇
        else if (adFlowVo.isYLHLeagueType()) {
            DebugOutput.log("优量汇的插屏广告");
        }
        // 风灵
        else if (adFlowVo.isFelinkLeagueType()) {
            DebugOutput.log("风灵的插屏广告");
        }

        // 穿山甲聚合
        else if (adFlowVo.isTTUnionLeagueType()) {
            DebugOutput.log("穿山甲聚合联盟的插屏广告");
        }

        else if (adFlowVo.isTopOnLeagueType()) {
            DebugOutput.log("Topon的插屏广告");
            // Each TopOn flow creates a new loader, which replaces the previous reference.
            loader = new TopOnInterstitialAd();
        }
        // 快手
        else if (adFlowVo.isKuaishouLeagueType()) {
            DebugOutput.log("快手的插屏广告");
        }

        if (loader != null) {
            String leagueCodeId = adFlowVo.leagueCodeId;
            // The id is trimmed only when it is non-empty; a null or empty id goes to the loader
            // unchanged.
            if (!TextUtils.isEmpty(leagueCodeId)) {
                leagueCodeId = adFlowVo.leagueCodeId.trim();
            }
            loader.load(activity, leagueCodeId, new LoadCallbacks.LoadListener() {
                @Override
                public void onLoaded() {
                    loading = false;
                    // cached is set before the chained show, so showInterstitial's cached check
                    // passes.
                    cached = true;
                    DebugOutput.log("PreloadInteractionAd " + (preloaded ? "预加载成功" : "加载成功"));
                    AdLogger.log(TAG + (!preloaded ? "加载成功" : "预加载成功"));
                    if (showAfterLoad) {
                        // showInterstitial clears cached again as soon as it hands the ad over.
                        showInterstitial(activity, codeId, callback);
                    }
                    // hideLoading also runs for preloads, which never showed the spinner.
                    AdStateManager.hideLoading();
                }

                @Override
                public void onFailed() {
                    // Only a show request's callback is told about the load failure.
                    loading = false;
                    AdLogger.log(TAG + (preloaded ? "预加载失败" : "加载失败"));
                    AdStateManager.hideLoading();
                    pendingCodeId = null;
                    if (showAfterLoad && callback != null) {
                        callback.onErrorResponse(ResponseBean.create());
                    }
                }
            });
        } else {
            // With no loader the callback is not called, even for a show request; only the flags
            // and the spinner are reset.
            DebugLogger.log("Interstitial请检查," + DebugOutput.getLeagueName(adFlowVo.leagueType));
            loading = false;
            AdStateManager.hideLoading();
        }
    }

    public void destroyLoader() {
        // The loader is destroyed but its reference is kept, so a later showInterstitial still
        // sees it.
        if (loader != null) {
            loader.destroy();
        }
    }

    /**
     * 获取广告流水，且加载广告
     */
    public final void fetchAdFlow(final Activity activity, final String codeId, final ResponseCallback callback, final boolean showAfterLoad) {
        // loading is set before the request goes out, so calls to ensurePreloaded made meanwhile
        // do not start a duplicate fetch.
        loading = true;
        if (showAfterLoad) {
            // The spinner appears only for requests that will show the ad.
            AdStateManager.showLoading(activity);
        }
        // Builds the request URL for this code id with the interstitial ad type.
        final String reportId = AdReporter.buildUrl(activity, codeId, LeagueTypeVo.AD_TYPE_INTERSTITIAL);
        final HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setUrl(reportId);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto adunionResponseDto = (AdunionResponseDto) response;
                if (adunionResponseDto != null && adunionResponseDto.data != null) {
                    // The response's data is expected to be an AdFlowVo describing which league to
                    // load from.
                    AdFlowVo adFlowVo = (AdFlowVo) adunionResponseDto.data;
                    loadInterstitial(activity, adFlowVo, codeId, callback, showAfterLoad);
                } else {
                    // An empty response clears loading without calling the callback, even for a
                    // show request.
                    loading = false;
                    if (showAfterLoad) {
                        AdStateManager.hideLoading();
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                if (showAfterLoad) {
                    AdStateManager.hideLoading();
                }
                loading = false;
                // A fetch error is passed to the callback only for show requests.
                pendingCodeId = null;
                if (showAfterLoad && callback != null) {
                    callback.onErrorResponse(responseBean);
                }
            }
        });
        AdManager.getInstance().request(request);
    }

    public void preloadAd(final Activity activity, final String codeId, final ResponseCallback callback) {
        // A preload is just a fetch with showAfterLoad false.
        fetchAdFlow(activity, codeId, callback, false);
    }


    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    /**
     * 显示插屏广告
     */
    public void showInterstitial(final Activity activity, final String codeId, final ResponseCallback callback) {

        // Showing needs both a loaded ad and the loader that holds it.
        if (cached && loader != null) {
            // The code id is handed to the loader, which uses it as its slot id.
            loader.show(activity, codeId, new RewardAdCallback() {
                @Override
                public void onAdClick() {
                    AdLogger.log(TAG + " onAdClick");
                }

                @Override
                public void onAdClose() {
                    AdLogger.log(TAG + " onAdClose");
                    if (callback != null) {
                        // A close counts as success, with the code id as the response.
                        callback.onSuccessResponse(codeId);
                    }

                    // With preloaded true, codeId "abc" and pendingCodeId null, the code ids
                    // differ, so a preload starts using pendingCodeId, here null.
                    if (preloaded && (TextUtils.isEmpty(codeId) || !codeId.equals(pendingCodeId))) {
                        preloadAd(activity, pendingCodeId, null);

                        AdLogger.log(TAG + " 插屏 关闭 进行下一次预加载");
                    }
                    pendingCodeId = null;
                }

                @Override
                public void onAdEcpm(Map map) {
                    // The loader signals a display through onAdEcpm; only callbacks that are
                    // InterstitialCallback are told through onAdShown.
                    boolean isRewardVideoAdCallBack = callback instanceof InterstitialCallback;
                    if (callback != null && isRewardVideoAdCallBack) {
                        ((InterstitialCallback) callback).onAdShown();
                    }
                    AdLogger.log(TAG + " onAdShow isRewardVideoAdCallBack: " + isRewardVideoAdCallBack);
                }

                @Override
                public void sendBill(String s, String transId) {
                    AdLogger.log(TAG + " onAdClose transId: " + transId);
                }

                @Override
                public void onReward() {
                    AdLogger.log(TAG + " onReward");
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log(TAG + " onSkippedVideo");
                }

                @Override
                public void onError(int code, String msg) {
                    // Show errors reach the callback as a ResponseBean with the loader's code and
                    // message.
                    if (callback != null) {
                        ResponseBean bean = new ResponseBean();
                        bean.setErrorCode(code);
                        bean.setErrorDesc(msg);
                        callback.onErrorResponse(bean);
                    }
                    pendingCodeId = null;
                    AdLogger.log(TAG + " onError");
                }
            });
            // The flags are cleared right after show is called, not on close, so a second show
            // before a new load takes one of the other branches.
            this.cached = false;
            this.loading = false;
        } else if (loading) {
            DebugOutput.log("InteractionAd loadding");
            if (callback != null) {
                callback.onErrorResponse(ResponseBean.create());
            }
        } else {
            // With no ad cached and none loading, this starts a preload and reports an error right
            // away; the ad is not shown when that load finishes, because a preload does not chain
            // into show.
            preloadAd(activity, codeId, callback);
            AdLogger.log(TAG + " 插屏 show 没有缓存和加载，那么发起重新请求加载");
            if (callback != null) {
                callback.onErrorResponse(ResponseBean.create());
            }
        }
    }

}
