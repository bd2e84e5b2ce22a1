/*
 * Loads a server-chosen ad, caches it and later shows it, relaying show events to a caller.
 * preload or playOrLoadAd starts a round with prepareLoad. requestAd fetches the plan, and
 * initFlow walks its entries through loadMiniPriceAd or loadFlowAd. The round ends in
 * onPreloadSuccess, or in a failure through handleFlowFailure, retryLoad or onShowFailed. The
 * flags loading and cacheReady, requestUuid with its count in loadCounts, codeId and priceId are
 * shared by these steps. The single loadCallback hears each outcome. loadAd consumes the cache, so
 * every show needs a new load.
 */
package app.ad.flow;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.MainThreadHandler;
import app.ad.base.util.log.AdLogger;
import app.ad.base.util.log.DebugLogger;
import ads.mediation.adapter.AdClickListener;
import ads.mediation.adapter.LoadCallback;
import ads.mediation.adapter.RewardAdCallback;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.AdStateManager;
import app.ad.flow.util.AdUtils;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.LoadTimeout;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.adunion.data.RewardInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 全屏视频广告：预加载、缓存与播放
 */
public class FullScreenVideoAd {

    /**
     * Goes into the request URL; the AdRevenueManager constructor switches it to full-video.
     */
    public int adType = LeagueTypeVo.AD_TYPE_REWARD_VIDEO;

    /**
     * Identifies the current load round; it is cleared on success and when the request limit is
     * hit.
     */
    public String requestUuid;
    /**
     * Number of server requests per round id; entries are added but never removed here.
     */
    public Map<String, Integer> loadCounts = new HashMap<>();
    public AdFlowVo flowVo;
    /**
     * Only setPrice writes it, and only while it is null, so it keeps the first price set.
     */
    public Double maxPrice;
    public boolean cacheReady;
    public boolean loading;
    public String codeId;
    public String adKey;
    /**
     * Filled from the report answer after a load and passed to showAd. loadAd then clears it.
     */
    public String priceId;
    public double price;

    public AdLoader adLoader;
    /**
     * The one listener for a load outcome. playOrLoadAd replaces it and loadAd clears it before
     * showing.
     */
    public LoadCallback loadCallback;

    /**
     * 预请求-广告聚合SDK
     */
    public void preload(Activity activity) {
        // A cached ad or a running load both make this a no-op.
        if (isCached()) {
            AdLogger.log("视频 缓存存在 adType：" + adType);
            return;
        }
        boolean loading = isLoading();
        if (!loading) {
            DebugOutput.log("视频 没有缓存 正在加载中...");
            prepareLoad(activity);
        }
    }

    /**
     * 准备加载广告
     */
    public void prepareLoad(Activity activity) {
        // A new 32-character id has no count yet, so isOverLimit lets its first request through.
        this.requestUuid = UUID.randomUUID().toString().replaceAll("-", "");
        requestAd(activity);
    }

    /**
     * 请求广告
     */
    public final void requestAd(Activity activity) {
        // Lets through one server request per round id; a second one for the same id ends the
        // round as a failure.
        if (isOverLimit()) {
            onShowFailed();
            return;
        }
        // Set before sending so preload and playOrLoadAd do not start a second round. Every
        // failure path below sets it back to false.
        loading = true;
        countLoad();
        AdLogger.log("HuiduFullScreenVideoAd>>>请求uuid = " + requestUuid + "  当前请求次数 = " + loadCounts.get(requestUuid));
        // Uses the stored adKey field, which is null after any finished show, together with
        // adType.
        String url = AdReporter.buildUrl(activity, adKey, adType);
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setUrl(url);
        request.send(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                AdunionResponseDto<AdFlowVo> response = (AdunionResponseDto<AdFlowVo>) object;
                // An empty body clears loading and reports a failure to the load callback.
                if (response == null || response.data == null) {
                    loading = false;
                    if (loadCallback != null) {
                        loadCallback.onFailed(-1, "广告数据为空");
                    }
                    return;
                }
                AdFlowVo adFlowVo = response.data;
                if (!TextUtils.isEmpty(adFlowVo.policyId)) {
                    DebugOutput.savePolicyId(activity,
                            adFlowVo.policyId);
                }
                initFlow(activity, adFlowVo);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                loading = false;
                if (loadCallback != null) {
                    loadCallback.onFailed(responseBean.getErrorCode(), responseBean.getErrorDesc());
                }
            }
        });
        AdManager.getInstance().request(request);
    }

    /**
     * If no round id exists, one is made and seeded with 0. Then the count is incremented: a fresh
     * round goes 0 to 1.
     */
    public final void countLoad() {
        if (TextUtils.isEmpty(requestUuid)) {
            requestUuid = UUID.randomUUID().toString().replaceAll("-", "");
            loadCounts.put(requestUuid, 0);
        }
        Integer integer = loadCounts.get(requestUuid);
        integer = integer == null ? 0 : integer;
        integer++;
        loadCounts.put(requestUuid, integer);
    }


    /**
     * The first price also becomes maxPrice, which isLowPrice compares later prices against.
     */
    public void setPrice(double price) {
        this.price = price;
        if (maxPrice == null) {
            maxPrice = price;
        }
    }

    public void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
    }

    /**
     * 初始化广告联盟广告数据
     */
    public final void initFlow(final Activity activity, AdFlowVo flowVo) {
        // A new loader per plan; loadAd shows through this field later.
        adLoader = new AdLoader();
        boolean isMiniPrice = flowVo.isMiniPrice();
        if (isMiniPrice) {
            loadMiniPriceAd(activity, flowVo);
        } else {
            loadFlowAd(activity, flowVo);
        }
    }

    /**
     * 加载底价广告
     */
    public final void loadMiniPriceAd(final Activity activity, final AdFlowVo adFlowVo) {
        // The recursion below re-reads getCurrentAdId, so it moves on only as far as AdFlowVo
        // advances its current id.
        final String adId = adFlowVo.getCurrentAdId();
        this.adLoader.load(activity, adFlowVo, adId, new LoadCallback() {
            @Override
            public void onLoaded() {
                // Stored before onPreloadSuccess, which reports it and later counts shows against
                // it.
                codeId = adId;
                onPreloadSuccess(activity, adFlowVo);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                adFlowVo.showErrorToast(errorCode, errorMsg);
                AdLogger.log(String.format("onLoadFailed code：%s，msg：%s", errorCode, errorMsg));
                if (adFlowVo.hasNextAdId(adId)) {
                    loadMiniPriceAd(activity, adFlowVo);
                } else {
                    // The round id still has a count of 1, so this request is refused and
                    // onShowFailed ends the round.
                    retryLoad(activity);//所有广告位均未加载成功，重新请求
                }
            }
        });
    }


    /**
     * 批量加载流程广告，逐个递归
     */
    public final void loadFlowAd(final Activity activity, final AdFlowVo adFlowVo) {
        final FlowPolicyPriceDetailDto currentAdItem = adFlowVo.getCurrentAdItem();
        // A plan with no current entry retries the request, which isOverLimit normally refuses
        // within the same round.
        if (currentAdItem == null) {
            retryLoad(activity);
            DebugOutput.log("分层配置异常,加载次数：" + loadCounts.get(requestUuid));
            return;
        }
        final String leagueCodeId = currentAdItem.getLeagueCodeId();
        // The checks run in a fixed order: interval, then hourly cap, then daily cap. The first
        // limit hit skips the entry without loading it.
        boolean intervalInvalid = currentAdItem.isIntervalTime(activity);
        if (intervalInvalid) {
            handleFlowFailure(activity, leagueCodeId, currentAdItem, adFlowVo, "分层配置 间隔时间 受限");
            return;
        }
        boolean hourTimesInvalid = currentAdItem.isWatchHourMaxTimes(activity);
        if (hourTimesInvalid) {
            handleFlowFailure(activity, leagueCodeId, currentAdItem, adFlowVo, "分层配置单小时受限");
            return;
        }
        boolean dayTimesInvalid = currentAdItem.isWatchDayMaxTimes(activity);
        if (dayTimesInvalid) {
            handleFlowFailure(activity, leagueCodeId, currentAdItem, adFlowVo, "分层配置单日受限");
            return;
        }
        this.adLoader.load(activity, currentAdItem, leagueCodeId, new LoadCallback() {
            @Override
            public void onLoaded() {
                codeId = leagueCodeId;
                onPreloadSuccess(activity, adFlowVo);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                handleFlowFailure(activity, leagueCodeId, currentAdItem, adFlowVo, errorMsg);
            }
        });
    }

    /**
     * 批量加载广告，成功的回调
     */
    public final void onPreloadSuccess(Activity activity, AdFlowVo adFlowVo) {
        // Kept so loadAd's onAdEcpm can update show counters and reset limits on this plan.
        flowVo = adFlowVo;
        String log = "广告预加载成功，总共加载次数：" + loadCounts.get(requestUuid);
        DebugOutput.log(log);
        AdLogger.log("HuiduFullScreenVideoAd>>>" + log);
        // Clearing the id lets the next round start from a count of zero.
        clearRequestId();
        cacheReady = true;
        // This may show the ad at once through playOrLoadAd. loadAd then clears cacheReady and
        // loadCallback before this method goes on.
        if (loadCallback != null) {
            loadCallback.onLoaded();
        }
        loading = false;
        // The fixed value 6 is sent unexplained. The answer's uuid becomes priceId, so a show
        // started before the answer passes whatever priceId holds then.
        AdReporter.report(activity,
                codeId,
                adFlowVo.leagueType,
                adFlowVo.adType,
                null,
                6,
                null, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object object) {
                        if (object == null) return;
                        AdunionResponseDto<AdFlowVo> response = (AdunionResponseDto<AdFlowVo>) object;
                        if (response.data == null) return;
                        priceId = response.data.getUuid();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
        boolean lowPrice = isLowPrice();
        if (lowPrice) {
            AdUtils.showLowPriceTip(activity);
        }
    }

    /**
     * 是否是低价广告
     */
    public final boolean isLowPrice() {
        if (maxPrice == null) {
            return false;
        }
        // With a first price of 50, maxPrice is 50 and 100 < 51 fails; a later price of 20 gives
        // 40 < 51 and counts as low.
        if (price * 2 < maxPrice + 1) {//这里特殊处理下，由于第一次maxPrice与price相同，因此x2
            return true;
        }
        // Any price below 40 is also treated as low, so a first price of 30 is low even though it
        // equals maxPrice.
        if (price < 40) {
            return true;
        }
        return false;
    }

    /**
     * 清除请求记录
     */
    public final void clearRequestId() {
        this.requestUuid = null;
    }

    /**
     * 批量加载流程广告，重连
     */
    public final void retryLoad(final Activity activity) {
        // Keeps the round id, so isOverLimit sees the count already at 1.
        requestAd(activity);
    }

    /**
     * 请求次数超限，清除请求状态并回调失败
     */
    public final void onShowFailed() {
        DebugOutput.log("广告加载显示失败");
        AdLogger.log("HuiduFullScreenVideoAd>>>" + "广告加载显示失败");
        clearRequestId();
        if (loadCallback != null) {
            loadCallback.onFailed(-1, "广告加载显示失败");
        }
        loading = false;
    }

    /**
     * 检查次数
     */
    public final boolean isOverLimit() {
        // With no round id there is nothing to count, so the request is allowed.
        if (TextUtils.isEmpty(requestUuid)) {
            return false;
        }
        Integer integer = loadCounts.get(requestUuid);
        if (integer == null) {
            // An id without an entry is seeded with 0 and allowed; countLoad then raises it to 1.
            loadCounts.put(requestUuid, 0);
            return false;
        }
        return integer >= 1;
    }


    /**
     * 错误后处理
     */
    public final void handleFlowFailure(Activity activity,
                                        String leagueCodeId,
                                        FlowPolicyPriceDetailDto currentAdItem,
                                        AdFlowVo adFlowVo,
                                        String errorMsg) {
        // Logs which entry failed and why before moving on or giving up.
        String log = String.format("%s, Id:%s, %s", errorMsg, leagueCodeId, currentAdItem.getLeagueTypeName());
        DebugOutput.log(log);
        // Tries the next entry; only when none remain does the round fail.
        if (adFlowVo.hasNextAdItem()) {
            loadFlowAd(activity, adFlowVo);
        } else {
            DebugLogger.warn("网络异常，请重试");
            log = String.format("%s, 并且遍历后全部不符合条件 Id:%s, %s", errorMsg, leagueCodeId, currentAdItem.getLeagueTypeName());
            DebugOutput.log(log);
            // Resets the plan's limit state once every entry has been skipped or has failed.
            adFlowVo.resetLimitTimes(activity);
            loading = false;
            if (loadCallback != null) {
                loadCallback.onFailed(-1, errorMsg);
            }
        }
    }


    /**
     * 播放广告：有缓存则直接播放，否则加载完成后播放
     */
    public void playOrLoadAd(Activity activity, String adKey, ResponseCallback callback) {
        // Paired with the AdStateManager.reset calls in the show and failure paths below.
        AdStateManager.recordRequest(activity);
        boolean cached = isCached();
        if (cached) {
            DebugOutput.log("使用缓存视频广告播放");
            showAdWithCallback(activity, adKey, callback);
            return;
        }
        // The start time lets both the timeout task and onLoaded judge the elapsed time.
        final long startTimeStamp = System.currentTimeMillis();
        if (!isLoading()) {
            DebugOutput.log("正在加载中...");
            prepareLoad(activity);
        }
        // Fires after the timeout whether or not the load finished. It reports an error only if
        // the load has not finished and LoadTimeout judges the elapsed time a timeout.
        final boolean[] finished = new boolean[1];
        // Runs once after LoadTimeout.getTimeout() ms on the main thread.
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long durationStamp = System.currentTimeMillis() - startTimeStamp;
                boolean timeout = LoadTimeout.isTimeout(durationStamp);
                if (timeout && !finished[0]) {
                    AdStateManager.reset();
                    AdStateManager.markFailed();
                    if (callback != null) {
                        callback.onErrorResponse(ResponseBean.create());
                    }
                }
            }
        }, LoadTimeout.getTimeout());
        // Replaces any earlier listener, so only the latest play request is answered when the load
        // ends.
        setLoadCallback(new LoadCallback() {
            @Override
            public void onLoaded() {
                DebugOutput.log("加载中回调,视频广告播放");
                //可能超时
                long durationStamp = System.currentTimeMillis() - startTimeStamp;
                boolean timeout = LoadTimeout.isTimeout(durationStamp);
                // A late load neither shows nor sets finished; it stays cached for a later call.
                if (timeout) return;
                finished[0] = true;
                showAdWithCallback(activity, adKey, callback);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Marks the request finished so the timeout task does not report a second error.
                finished[0] = true;
                AdStateManager.reset();
                if (callback != null) {
                    callback.onErrorResponse(ResponseBean.create());
                }
            }
        });
    }

    /**
     * 显示激励视频广告
     */

    public final void showAdWithCallback(Activity activity, String adKey,
                                         ResponseCallback callback) {
        // Clears the request state before the ad is shown.
        AdStateManager.reset();
        loadAd(activity, adKey, new RewardAdCallback() {
            @Override
            public void sendBill(String userData, String transId) {
                if (AdConfig.closeListener != null) {
                    AdConfig.closeListener.onAdClose();
                }
                if (callback != null) {
                    RewardInfo rewardInfo = new RewardInfo();
                    rewardInfo.transId = transId;
                    rewardInfo.userData = userData;
                    rewardInfo.adKey = adKey;
                    AdLogger.log("onAdClose reward: transId" + transId);
                    callback.onSuccessResponse(rewardInfo);
                }
                // Always preloads after a reward. It also nulls the stored adKey, so a later
                // onAdClose for the same show calls preload, which skips while this load runs or
                // is cached.
                prepareLoad(activity);//关闭后预加载下一个广告
                FullScreenVideoAd.this.adKey = null;
            }

            @Override
            public void onAdClick() {
                // Clicks reach the caller only if its callback also implements AdClickListener.
                if (callback != null && callback instanceof AdClickListener) {
                    ((AdClickListener) callback).onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (AdConfig.closeListener != null) {
                    AdConfig.closeListener.onAdClose();
                }
                if (callback != null) {
                    RewardInfo rewardInfo = new RewardInfo();
                    rewardInfo.adKey = adKey;
                    callback.onSuccessResponse(rewardInfo.adKey);
                }
                // Skips the preload when the closed key equals the stored adKey, or when a load is
                // running or cached.
                if (TextUtils.isEmpty(adKey) || !adKey.equals(FullScreenVideoAd.this.adKey)) {
                    preload(activity);//关闭后预加载下一个广告
                }
                FullScreenVideoAd.this.adKey = null;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors are passed on as a ResponseBean with the given code and message, and no
                // preload follows.
                if (callback != null) {
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.setErrorCode(errorCode);
                    responseBean.setErrorDesc(errorMsg);
                    callback.onErrorResponse(responseBean);
                }
                FullScreenVideoAd.this.adKey = null;
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdEcpm(Map<?, ?> priceData) {
                if (callback != null && callback instanceof AdClickListener) {
                    ((AdClickListener) callback).onAdReport(priceData);
                }
            }
        });
    }


    /**
     * 显示已经缓存好的广告
     */
    public final void loadAd(Activity activity, String adKey, RewardAdCallback callback) {
        // Clearing both first consumes the cache, so isCached is false from here and a new load is
        // needed.
        loadCallback = null;
        cacheReady = false;
        if (adLoader != null) {
            // With no loader nothing is shown and no callback fires.
            adLoader.showAd(activity, adKey, priceId, new RewardAdCallback() {
                @Override
                public void sendBill(String userData, String transId) {
                    if (callback != null) {
                        callback.sendBill(userData, transId);
                    }
                }

                @Override
                public void onAdEcpm(Map<?, ?> map) {
                    if (flowVo != null) {
                        // Counts the hourly and daily shows and stores the time against the loaded
                        // codeId. These feed the interval and cap checks in loadFlowAd.
                        DebugOutput.countHourShow(activity, codeId);
                        DebugOutput.countDayShow(activity, codeId);
                        DebugOutput.recordTime(activity, codeId, System.currentTimeMillis());
                        flowVo.resetLimitTimes(activity);
                    }
                    if (callback != null) {
                        callback.onAdEcpm(map);
                    }
                }

                @Override
                public void onAdClick() {
                    if (callback != null) {
                        callback.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    // The loader handles its close before the caller hears of it.
                    if (adLoader != null) {
                        adLoader.onClose();
                    }
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (callback != null) {
                        callback.onSkippedVideo();
                    }
                }

                @Override
                public void onReward() {
                    if (callback != null) {
                        callback.onReward();
                    }
                }
            });
        }
        // Cleared right after the show starts, so each priceId serves only one show.
        priceId = null;
    }

    public double getPrice() {
        return price;
    }

    public boolean isCached() {
        return cacheReady;
    }

    public boolean isLoading() {
        return loading;
    }
}
