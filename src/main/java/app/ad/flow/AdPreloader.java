/*
 * Requests an ad plan of the full-video type from the server and shows the resulting ad right
 * away, without caching it. requestFlow sends the request; a non-empty answer goes to loadAd,
 * which starts a fresh AdLoader on the plan's league code id. PreloadCallback then reports and
 * shows the ad through the adLoader field, or passes the failure to the caller. Every outcome
 * resets AdStateManager, which requestFlow marks at the start.
 */
package app.ad.flow;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import app.ad.flow.util.AdStateManager;
import app.ad.flow.util.DebugOutput;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class AdPreloader {
    public AdLoader adLoader;

    public static AdPreloader instance;

    /**
     * Lazily creates the shared instance under a class lock and rechecks inside the lock, so
     * racing callers build only one.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * 请求流量广告
     */
    public void requestFlow(Activity activity, String adKey, ResponseCallback callback) {
        // Paired with the AdStateManager.reset calls on each failure path here and in both
        // PreloadCallback outcomes.
        AdStateManager.recordRequest(activity);
        // The ad type is always full-video, whatever adKey is given.
        String url = AdReporter.buildUrl(activity, adKey, LeagueTypeVo.AD_TYPE_FULL_VIDEO);
        HttpRequest request = HttpRequest.create();
        // Tags the request with the activity's string form, which ties it to that screen.
        request.setTag(activity.toString());
        request.setUrl(url);
        request.send(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                AdunionResponseDto<AdFlowVo> response = (AdunionResponseDto<AdFlowVo>) object;
                // An empty body resets state and is reported to the callback as an error.
                if (response == null || response.data == null) {
                    AdStateManager.reset();
                    if (callback != null) {
                        callback.onErrorResponse(ResponseBean.create());
                    }
                    return;
                }
                AdFlowVo adFlowVo = response.data;
                // The policy id is saved only when the plan carries a non-empty one.
                if (!TextUtils.isEmpty(adFlowVo.policyId)) {
                    DebugOutput.savePolicyId(activity, adFlowVo.policyId);
                }
                loadAd(activity, adFlowVo, adKey, callback);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                AdStateManager.reset();
                if (callback != null) {
                    callback.onErrorResponse(responseBean);
                }
            }
        });
        // The request is queued only after its callback is attached, so no response can arrive
        // unhandled.
        AdManager.getInstance().request(request);
    }


    /**
     * 加载流量激励视频广告
     */
    public final void loadAd(Activity activity, AdFlowVo adFlowVo, String adKey, ResponseCallback callback) {
        // A new loader replaces the field on each call, and PreloadCallback.onLoaded shows through
        // this field. A second loadAd before the first load ends therefore shows through the newer
        // loader.
        adLoader = new AdLoader();
        String codeId = adFlowVo.getLeagueCodeId();
        adLoader.load(activity, adFlowVo, codeId, new PreloadCallback(this, activity, adFlowVo, adKey, callback));
    }

    /**
     * Sends a report for the loaded code id with the fixed value 6, and ignores both of its
     * outcomes.
     */
    public final void reportPreloadResult(Activity activity, AdFlowVo adFlowVo) {//预加载成功，广告联盟上报
        AdReporter.report(activity,
                adFlowVo.getLeagueCodeId(),
                adFlowVo.leagueType,
                adFlowVo.adType,
                null,
                6,
                null, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object object) {

                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
    }
}
