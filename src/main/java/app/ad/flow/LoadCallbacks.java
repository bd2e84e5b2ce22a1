/*
 * Shows interstitial ads through InterstitialManager and releases a held interstitial on request.
 * When ads are disabled in AdConfig, the caller gets success with its adKey straight away. Any
 * exception from the manager becomes an error callback.
 */
package app.ad.flow;

import android.app.Activity;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import app.ad.base.util.log.AdLogger;
import app.ads.interstitial.InterstitialManager;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.DebugOutput;

public class LoadCallbacks {
    /**
     * Only destroyAd reads it, and nothing here assigns it.
     */
    public app.ads.interstitial.AdLoader interstitialAd;

    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void showInterstitial(Activity activity, String adKey, ResponseCallback callback) {
        // 广告关闭时直接回调成功
        if (!AdConfig.enabled) {
            if (callback != null) {
                callback.onSuccessResponse(adKey);
            }
            return;
        }
        // Catches every Exception, logs it and reports an error with an empty ResponseBean.
        try {
            InterstitialManager.getInstance().showInterstitial(activity, adKey, callback);
        } catch (Exception e) {
            AdLogger.log("HuiduInterstitialAd Exception " + e);
            DebugOutput.log(e.toString());
            if (callback != null) {
                callback.onErrorResponse(ResponseBean.create());
            }
        }
    }


    /**
     * A load listener whose onFailed takes no code or message.
     */
    public interface LoadListener {
        void onLoaded();

        void onFailed();
    }
}
