/*
 * Load listener built by AdPreloader.loadAd, holding that request's activity, plan, key and caller
 * callback. On load it resets AdStateManager, reports through AdPreloader and shows the ad with a
 * CloseListener that relays the end to the caller. On failure it resets, shows the plan's error
 * toast, logs and tells the caller.
 */
package app.ad.flow;

import android.app.Activity;

import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import app.ad.base.util.log.AdLogger;
import ads.mediation.adapter.LoadCallback;
import app.ad.flow.util.AdStateManager;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;

public class PreloadCallback implements LoadCallback {
    public final AdPreloader adPreloader;
    public final Activity activity;
    public final AdFlowVo adFlowVo;
    public final String adKey;
    public final ResponseCallback callback;

    public PreloadCallback(AdPreloader adPreloader, Activity activity, AdFlowVo adFlowVo, String adKey, ResponseCallback callback) {
        this.adPreloader = adPreloader;
        this.activity = activity;
        this.adFlowVo = adFlowVo;
        this.adKey = adKey;
        this.callback = callback;
    }

    @Override
    public void onLoaded() {
        AdStateManager.reset();
        adPreloader.reportPreloadResult(activity, adFlowVo);
        // Shows through the preloader's current adLoader field, with no priceId.
        adPreloader.adLoader.showAd(activity, adKey, null, new CloseListener(this));
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        AdStateManager.reset();
        // The plan decides from the code and message whether to show a toast.
        adFlowVo.showErrorToast(errorCode, errorMsg);
        String log = String.format("onLoadFailed code：%s，msg：%s", errorCode, errorMsg);
        AdLogger.log(log);
        if (callback != null) {
            // The caller gets a fresh ResponseBean, not the load's error code or message.
            callback.onErrorResponse(new ResponseBean());
        }
    }
}
