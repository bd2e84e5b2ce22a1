/*
 * Requests one splash ad through the SDK's SplashAD and has it fetched and shown straight into the
 * caller's container, with the countdown written onto the supplied skip view. Everything after the
 * request is driven by the SDK listener: exposure, present and click are logged through
 * YLHADStaticUtil.splashLog, a load goes to AdReporter.reportLoad, and dismissal or no-fill is
 * forwarded to SplashResultCallback. The splashAd field keeps the instance so the load callback
 * can read its eCPM level.
 */
package app.splash.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.YLHADStaticUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class GdtSplashLoader implements SplashLoader {
    /**
     * Replaced on every load; onADLoaded reads it back for the eCPM level in its log line.
     */
    private SplashAD splashAd;

    @Override
    public void load(Activity activity, TextView skipView, String adId, String adEvent, ViewGroup adContainer, SplashResultCallback callback) {
        fetchSplash(activity, skipView, adId, adEvent, adContainer, callback);
    }

    /**
     * 拉取开屏广告并展示在容器中，倒计时显示在跳过按钮上
     */
    private void fetchSplash(final Activity activity, final TextView skipView, final String adId, final String extraTag, ViewGroup adContainer, final SplashResultCallback callback) {
        TextView skipContainer = skipView;
        // Made visible before the request so ticks have a place to draw; skipView must not be
        // null, since it is dereferenced here before any check.
        skipContainer.setVisibility(View.VISIBLE);
        splashAd = new SplashAD(activity, adId, new SplashADListener() {
            @Override
            public void onADClicked() {
                AdLogger.log("YLHSplashAd SplashADClicked ");
                YLHADStaticUtil.splashLog(activity, adId, extraTag, 4);
            }

            @Override
            public void onADDismissed() {
                AdLogger.log("YLHSplashAd SplashADDismissed");
                if (callback != null) {
                    // Passes the fixed firm value 2, unlike the mediated loaders, which pass a
                    // platform id read from the served ad.
                    callback.onDismiss(2);
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.log("YLHSplashAd SplashADExposure");
                YLHADStaticUtil.splashLog(activity, adId, extraTag, 2);
            }

            @Override
            public void onADLoaded(long l) {
                AdLogger.log("YLHSplashAd plashADFetch expireTimestamp: " + l + ", eCPMLevel = " + splashAd.getECPMLevel());
                // 开屏获取成功
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 6, null, null);
            }

            @Override
            public void onADPresent() {
                AdLogger.log("YLHSplashAd SplashADPresent");
                YLHADStaticUtil.splashLog(activity, adId, extraTag, 3);

            }

            @Override
            public void onADTick(long millisUntilFinished) {
                AdLogger.log("YLHSplashAd SplashADTick " + millisUntilFinished + "ms");
                if (skipContainer != null) {
                    // Rounds the remaining time to whole seconds: 4600 ms gives 4.6 and is shown
                    // as 5, while 4400 ms is shown as 4.
                    String text = String.format("点击跳过 %s", Math.round(millisUntilFinished / 1000f));
                    skipContainer.setText(text);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // One message carrying code, text and adId goes to the load report, both logs and
                // ErrorReporter before the caller is told.
                String errmsg = "YLH loadSplashAd onError,code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_YLH, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 7, null, errmsg, null);
                AdLogger.log(errmsg);
                DebugOutput.log(errmsg);
                ErrorReporter.report(errmsg);
                if (callback != null) {
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, 0);
        // Fetching and showing happen in one call, so no separate show step follows a successful
        // load.
        splashAd.fetchAndShowIn(adContainer);
    }
}
