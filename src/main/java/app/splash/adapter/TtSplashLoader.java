/*
 * Requests a splash through TTAdNative.loadSplashAd, then showSplash puts the returned splash view
 * into the container and wires the interaction listener and, for download ads, a download
 * listener. Load results are reported with AdReporter.reportLoad and show or click with
 * TTADStaticUtil.splashLog. Skipping, the countdown ending and an unusable ad all end in
 * onDismiss(1), while load errors and timeouts go to onError. The class keeps no fields; all state
 * travels through parameters and captured finals.
 */
package app.splash.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTADStaticUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class TtSplashLoader implements SplashLoader {
    @Override
    public void load(final Activity activity, final TextView skipView, final String adId, final String extraTag, final ViewGroup adContainer, final SplashResultCallback callback) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)  //支持DeepLink唤醒
                .setImageAcceptedSize(1080, 1920)
                .build();
        //加载开屏广告
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // Builds one message with code, text and adId and sends it to the load report,
                // both logs and ErrorReporter before notifying the caller.
                String errmsg = "TT loadSplashAd onError,code:" + code + " ; message:" + message + " ; adId:" + adId;
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TT, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 7, null, errmsg, null);
                AdLogger.log(errmsg);
                DebugOutput.log(errmsg);
                ErrorReporter.report(errmsg);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                AdLogger.log("loadTTSplashAd 开屏广告请求成功");
                // Success is reported before the null check, so a null ad is counted the same way
                // and then ends in onDismiss(1).
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TT, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 6, null, null);
                if (ad == null) {
                    if (callback != null) {
                        callback.onDismiss(1);
                    }
                    return;
                }
                //展示开屏广告
                showSplash(activity, adContainer, skipView, ad, extraTag, adId, callback);
            }

            @Override
            @MainThread
            public void onTimeout() {
                AdLogger.log("loadTTSplashAd 开屏广告加载超时");
                ErrorReporter.report("开屏广告加载超时 ,id=" + adId);
                // Timeout reports 7, as onError does, but with no message, and the caller gets -1
                // with "timeOut".
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TT, LeagueTypeVo.AD_TYPE_SPLASH, extraTag, 7, null, null);
                if (callback != null) {
                    callback.onError(-1, "timeOut");
                }
            }
        }, 3000);
    }

    private void showSplash(final Activity activity, ViewGroup container, TextView skipView, TTSplashAd ttSplashAd, final String extraTag, final String adId, final SplashResultCallback callback) {
        //获取SplashView
        View view = ttSplashAd.getSplashView();
        // The view is attached only if it exists, the container is non-null and the activity is
        // not finishing; otherwise the caller is dismissed at once, but the listeners below are
        // still set.
        if (view != null && container != null && !activity.isFinishing()) {
            // Clearing the container and detaching the view from any old parent come first,
            // because addView throws IllegalStateException for a child that already has a parent.
            container.removeAllViews();
            //把SplashView 添加到ViewGroup中
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        } else {
            if (callback != null) {
                callback.onDismiss(1);
            }
        }
        //设置SplashView的交互监听器
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLogger.log("SplashAd onAdClicked");
                logToast("开屏广告点击");
                TTADStaticUtil.splashLog(activity, adId, extraTag, 4);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLogger.log("SplashAd onAdShow");
                logToast("开屏广告展示");
                TTADStaticUtil.splashLog(activity, adId, extraTag, 3);
            }

            @Override
            public void onAdSkip() {
                AdLogger.log("SplashAd onAdSkip");
                logToast("开屏广告跳过");
                // Skip and countdown end both dismiss with the fixed firm value 1.
                if (callback != null) {
                    callback.onDismiss(1);
                }
            }

            @Override
            public void onAdTimeOver() {
                AdLogger.log("SplashAd onAdTimeOver");
                logToast("开屏广告倒计时结束");
                if (callback != null) {
                    callback.onDismiss(1);
                }
            }
        });
        // 下载类广告
        if (ttSplashAd.getInteractionType() == 4) {
            ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                // Per-listener flag so the downloading toast shows on the first progress callback
                // only; it is never reset, so a download resumed after a pause shows no new toast.
                boolean downloading = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloading) {
                        logToast("下载中...");
                        downloading = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    logToast("下载暂停...");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    logToast("下载失败...");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    logToast("下载完成...");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    logToast("安装完成...");
                }
            });
        }
    }

    /**
     * Prefixes the text with "showToast: " and hands it to AdLogger.showToast.
     */
    private void logToast(String message) {
        AdLogger.showToast("showToast: " + message);
    }
}
