/*
 * Runs the splash ad flow. It fetches the splash ad config for the fixed slot "kp001" over HTTP,
 * turns the response into an AdFlowVo, and hands its current item to a league-specific
 * SplashLoader. Every public entry point ends in showSplashAd. Config-less entry points first go
 * through loadSplashConfig, and loadSplash may first load the platform config. Each failure is
 * reported through listener.onError, and a finished ad through onADDismissed. A disabled ad state
 * is also reported as onADDismissed, so callers can treat it like a normal end of the splash.
 */
package app.ad.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;

import app.splash.adapter.GdtSplashLoader;
import app.splash.adapter.GromoreSplashLoader;
import app.splash.adapter.SplashAdListener;
import app.splash.adapter.SplashLoader;
import app.splash.adapter.SplashResultCallback;
import app.splash.adapter.ToponSplashLoader;
import app.splash.adapter.TtSplashLoader;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.AdStateManager;
import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import app.ad.base.util.log.AdLogger;
import app.ad.base.util.log.DebugLogger;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 开屏广告
 */
public class SplashAds {

    /**
     * This always requests a fresh splash config and never uses a cached one.
     */
    public static void showSplash(Activity activity, ViewGroup container, TextView skipView, SplashAdListener listener) {
        loadSplashConfig(activity, container, skipView, listener);
    }

    public static void showSplashWithVo(Activity activity, ViewGroup container, TextView skipView, AdFlowVo vo, SplashAdListener listener) {
        showSplashAd(activity, container, skipView, vo, listener);
    }

    /**
     * Runs synchronously up to loader.load. Any failure before the loader starts calls onError at
     * once, and after that the loader's callbacks drive the listener.
     */
    public static void showSplashAd(Activity activity, ViewGroup container, TextView skipView, AdFlowVo vo, SplashAdListener listener) {
        // A null item means the flow has no ad to show. In that case the flow's debugMsg is logged
        // for diagnosis.
        FlowPolicyPriceDetailDto item = vo.getCurrentAdItem();
        if (item == null) {
            if (listener != null) {
                listener.onError();
            }
            DebugOutput.log(vo.debugMsg);
            return;
        }
        // 第三方广告id
        String leagueCodeId = item.getLeagueCodeId();

        // Stays null for Huidu, Felink and Kuaishou items, which have no loader here. Those items
        // end in the error branch below.
        SplashLoader splashLoader = null;
        if (!AdConfig.isSupported(item.getLeagueType())) {
            String msg = "Splash不支持," + DebugOutput.getLeagueName(item.getLeagueType());
            AdLogger.log(String.format("onLoadFailed code：%s，msg：%s", -1, msg));
            DebugOutput.reportError(-1, msg);
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (item.isHuiduLeagueType()) {
            // 自营广告没有开屏加载器
        } else if (item.isTTLeagueType()) {
            DebugOutput.log("穿山甲的启动广告");
            splashLoader = new TtSplashLoader();
        } else if (item.isYLHLeagueType()) {
            DebugOutput.log("优量汇的启动广告");
            splashLoader = new GdtSplashLoader();
        } else if (item.isFelinkLeagueType()) {
            DebugOutput.log("风灵的启动广告");
        } else if (item.isTTUnionLeagueType()) {
            DebugOutput.log("穿山甲聚合联盟的启动广告");
            splashLoader = new GromoreSplashLoader();
        } else if (item.isKuaishouLeagueType()) {
            DebugOutput.log("快手的启动广告");
        } else if (item.isTopOnLeagueType()) {
            DebugOutput.log("Topon的启动广告");
            splashLoader = new ToponSplashLoader();
        }
        // The code id is trimmed only when it is non-empty, so a null id reaches the loader
        // unchanged.
        if (splashLoader != null) {
            String codeId = leagueCodeId;
            if (!TextUtils.isEmpty(codeId)) {
                codeId = codeId.trim();
            }
            final String finalCodeId = codeId;
            try {
                // Same slot name that loadSplashConfig puts into the config URL.
                String splashName = "kp001";
                splashLoader.load(activity, skipView, finalCodeId, splashName, container, new SplashResultCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onDismiss(Integer since) {
                        if (listener != null) {
                            listener.onADDismissed();
                        }
                    }

                });
            } catch (Exception e) {
                AdLogger.log("HDSplashAd Exception " + e);
                DebugOutput.log(e.toString());
                if (listener != null) {
                    listener.onError();
                }
            }
        } else {
            DebugLogger.logError("Splash请检查," + DebugOutput.getLeagueName(item.getLeagueType()));
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * @param container 广告容器
     * @param skipView  跳过按钮
     */
    public static void loadSplashConfig(final Activity activity, final ViewGroup container, final TextView skipView, final SplashAdListener listener) {
        // When ads are disabled, the listener is told the splash was dismissed, not that it
        // failed, and no request is sent.
        if (!AdStateManager.isEnabled()) {
            if (listener != null) {
                listener.onADDismissed();
            }
            return;
        }
        String url = AdReporter.buildUrl(activity, "kp001", LeagueTypeVo.AD_TYPE_SPLASH);
        HttpRequest req = HttpRequest.create();
        // Tagged with the activity's string form so the request is tied to this activity.
        req.setTag(activity.toString());
        req.setUrl(url);
        req.setCallback(new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                DebugOutput.log("开屏广告配置异常：" + "kp001");
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccessResponse(Object responseBean) {
                // Assumes the success payload is an AdunionResponseDto whose data is an AdFlowVo.
                // A different type would fail the cast with a ClassCastException.
                AdunionResponseDto resp = (AdunionResponseDto) responseBean;
                if (resp != null && resp.data != null) {
                    AdFlowVo vo = (AdFlowVo) resp.data;
                    if (!TextUtils.isEmpty(vo.policyId)) {
                        DebugOutput.savePolicyId(activity, vo.policyId);
                    }
                    // compatibleSplash is called on the flow before its current item is read in
                    // showSplashAd.
                    vo.compatibleSplash();
                    showSplashWithVo(activity, container, skipView, vo, listener);
                } else if (listener != null) {
                    listener.onError();
                }
            }
        });
        AdManager.getInstance().request(req);
    }

    /**
     * Behaves the same as showSplashWithVo: both skip the config request and show the given flow
     * directly.
     */
    public static void showSplashFromVo(Activity activity, ViewGroup container, TextView skipView, AdFlowVo vo, SplashAdListener listener) {
        showSplashAd(activity, container, skipView, vo, listener);
    }

    /**
     * Both branches reach loadSplashConfig. When ConfigStore is not loaded yet, the splash config
     * is requested first and success then continues through showSplash. A failed config request
     * ends in onError.
     */
    public static void loadSplash(Activity activity, ViewGroup container, TextView skipView, SplashAdListener listener) {
        ConfigStore platformConfig = ConfigStore.getInstance();
        if (!platformConfig.isLoaded()) {
            AdReporter.requestSplashConfig(activity, new ResponseCallback() {
                @Override
                public void onErrorResponse(ResponseBean responseBean) {
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onSuccessResponse(Object responseBean) {
                    showSplash(activity, container, skipView, listener);
                }

            });
        } else {
            loadSplashConfig(activity, container, skipView, listener);
        }
    }

}
