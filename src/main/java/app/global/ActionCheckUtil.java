/*
 * Routes a request to show a rewarded video ad to one outcome and reports the result through a
 * ResponseCallback. playAdVideo is the entry point and picks the first matching branch in a fixed
 * order: ads switched off, full-screen channel, watch limit reached, non-ad channel, or the
 * one-time permission dialog. Every path that shows an ad ends in playVideoAd or the full-screen
 * SDK call. The ad listeners store the reported ecpm in the shared AppConfig.offset and replace
 * the ad library's error bean with a new ResponseBean. The dialog and location branches always
 * continue to the video, whatever the user picks.
 */
package app.global;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.ad.flow.util.AdConfig;
import app.ad.flow.AdManager;
import ads.mediation.adapter.AdClickListener;
import app.ads.interstitial.InterstitialCallback;
import app.config.AppConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.permission.PermissionManager;
import cn.lanlelin.quicklibrary.permission.PermissionRequest;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.dialog.PermissionDialog;

import cn.lanlelin.drainage.event.DrainageVideoEvent;
import cn.lanlelin.lucky_bag.event.VideoActionEvent;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;

import java.util.Map;

public class ActionCheckUtil {


    /**
     * Continues after the permission step by playing the rewarded video directly; the permission
     * outcome does not change what happens next.
     */
    public static void playVideoAfterPermission(Activity activity, String adPos, ResponseCallback responseCallback) {
        playVideoAd(activity, adPos, responseCallback);
    }

    /**
     * Used when the user confirms the permission dialog; requestLocationPermission plays the video
     * on every result of the system request.
     */
    public static void playVideoWithLocation(Activity activity, String adPos, ResponseCallback responseCallback) {

        requestLocationPermission(activity, adPos, responseCallback);
    }

    /**
     * Only the first matching branch runs, so reordering the checks changes behaviour. For
     * example, the full-screen branch comes before the watch-limit check, so that limit is never
     * checked on that path.
     */
    @SuppressLint("WrongConstant")
    public static void playAdVideo(Activity activity, String adPos, ResponseCallback responseCallback) {
        LogUtils.debug("AdSdkUtil>>>playAdVideo()");
        // With ads switched off, no ad is shown and the reward is decided locally. The close
        // listener fires in both sub-branches before the result callback.
        if (!AdConfig.enabled) {
            // In restricted mode, a reward is refused once the free one has been used. The caller
            // then gets an error after the close listener has run.
            if (AppContext.isRestricted() && ActivityChecker.hasUsedFreeReward(activity)) {
                if (AdConfig.closeListener != null) {
                    AdConfig.closeListener.onAdClose();
                }
                if (responseCallback != null) {
                    responseCallback.onErrorResponse(ResponseBean.create());
                }
            } else {
                // Marks the free reward before reporting success, so the next call in restricted
                // mode takes the refusal branch. The success result is the adPos string itself.
                ActivityChecker.markFreeRewardUsed(activity);
                if (AdConfig.closeListener != null) {
                    AdConfig.closeListener.onAdClose();
                }
                if (responseCallback != null) {
                    responseCallback.onSuccessResponse(adPos);
                }
            }
        } else if (AppInitHelper.isHuawei(activity) && UserManager.getInstance().isFullAdvertEnabled()) {
            TTAdSdkUtil.playFullVideoAd(activity, "huawei_full_screen", new AdClickListener() {
                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdReport(Map map) {
                    if (map != null) {
                        Object obj = map.get("ecpm");
                        if (obj != null) {
                            // The ecpm value is parsed from its string form into the shared
                            // AppConfig.offset, so "12.5" becomes 12.5 and overwrites any earlier
                            // value.
                            AppConfig.offset = Double.parseDouble(obj.toString());
                            DebugLog.log("AdSdkUtil>>>广告展示，当前广告ecpm：" + AppConfig.offset);
                        }
                    }
                }

                @Override
                public void onSuccessResponse(Object obj) {
                    if (responseCallback != null) {
                        responseCallback.onSuccessResponse(obj);
                    }
                }

                @Override
                public void onErrorResponse(cn.lanlelin.adlibrary.custom.http.ResponseBean responseBean) {
                    if (responseCallback != null) {
                        // The SDK's error bean is dropped and a new ResponseBean is passed, so
                        // callers never see the ad library's error details.
                        responseCallback.onErrorResponse(ResponseBean.create());
                    }
                }
            });
        } else if (UserManager.getInstance().isWatchAdLimited()) {
            ToastUtils.show(AppContext.getString(R.string.watch_ad_limited));
            if (responseCallback != null) {
                responseCallback.onErrorResponse(null);
            }
        } else if (!AppInitHelper.isAdChannel(activity)) {
            playVideoAd(activity, adPos, responseCallback);
        } else if (ActivityChecker.isPermissionAsked(activity)) {
            playVideoAd(activity, adPos, responseCallback);
        } else if (ActivityChecker.canShowPermissionDialog(activity)) {
            final PermissionDialog permissionDialog = new PermissionDialog(activity);
            permissionDialog.setTitle(AppNameUtils.getAppName(activity) + "需要申请下列权限");
            permissionDialog.setListener(new PermissionDialog.PermissionDialogListener() {

                @Override
                public void onClose() {
                    // All three dialog outcomes mark the permission as asked, which stops the
                    // dialog from reappearing. Close and cancel go straight to the video; only
                    // confirm goes through the location request.
                    ActivityChecker.setPermissionAsked(activity, true);
                    playVideoAfterPermission(activity, adPos, responseCallback);
                }

                @Override
                public void onCancel() {
                    ActivityChecker.setPermissionAsked(activity, true);
                    playVideoAfterPermission(activity, adPos, responseCallback);
                }

                @Override
                public void onConfirm() {
                    ActivityChecker.setPermissionAsked(activity, true);
                    playVideoWithLocation(activity, adPos, responseCallback);
                }
            });
            permissionDialog.show();
            // Recorded after show() so that canShowPermissionDialog can take this showing into
            // account on later calls.
            ActivityChecker.recordPermissionDialogShown(activity);
        } else {
            playVideoAd(activity, adPos, responseCallback);
        }

    }

    public static void playVideoAd(Activity activity, final String adPos, final ResponseCallback responseCallback) {
        // Both listeners are told the video is playing before the ad is requested, so they are
        // notified even when the ad then fails.
        VideoActionEvent.notifyVideoAction("ACTION_PLAYING");
        DrainageVideoEvent.notifyVideoAction(DrainageVideoEvent.ACTION_PLAYING);
        // Success passes the ad library's result object through unchanged; errors are turned into
        // a new ResponseBean, the same as in the full-screen branch.
        AdManager.playRewardVideo(activity, adPos, new AdClickListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdReport(Map map) {
                if (map != null) {
                    Object obj = map.get("ecpm");
                    if (obj != null) {
                        AppConfig.offset = Double.parseDouble(obj.toString());
                        DebugLog.log("AdSdkUtil>>>广告展示，当前广告ecpm：" + AppConfig.offset);
                    }
                }
            }

            @Override
            public void onSuccessResponse(Object obj) {
                if (responseCallback != null) {
                    responseCallback.onSuccessResponse(obj);
                }
            }

            @Override
            public void onErrorResponse(cn.lanlelin.adlibrary.custom.http.ResponseBean responseBean) {
                if (responseCallback != null) {
                    responseCallback.onErrorResponse(ResponseBean.create());
                }


            }
        });
    }

    /**
     * Shows an interstitial and forwards only success and error to the caller. Success passes the
     * object through and errors get a new ResponseBean; onAdShown is ignored.
     */
    public static void showInterstitialAd(Activity activity, String adPos, final ResponseCallback responseCallback) {
        LogUtils.debug("AdSdkUtil>>>showInterstitialAd()");
        AdManager.showInterstitial(activity, adPos, new InterstitialCallback() {
            @Override
            public void onErrorResponse(cn.lanlelin.adlibrary.custom.http.ResponseBean responseBean) {
                if (responseCallback != null) {
                    responseCallback.onErrorResponse(ResponseBean.create());
                }

            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onSuccessResponse(Object obj) {
                if (responseCallback != null) {
                    responseCallback.onSuccessResponse(obj);
                }
            }
        });

    }

    /**
     * Asks for coarse and fine location with the library's own explanation dialog turned off,
     * although a title and message are still set. Success, never-ask-again and failure all
     * continue to the video.
     */
    public static void requestLocationPermission(Activity activity, final String adPos, final ResponseCallback responseCallback) {
        PermissionRequest permissionRequest = PermissionRequest.with(activity);
        permissionRequest.permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        permissionRequest.setShowDialog(false);
        permissionRequest.setTitle(activity.getString(R.string.permission_set_location_title));
        permissionRequest.setMessage(activity.getString(R.string.permission_location_define));
        permissionRequest.setCallback(new PermissionManager.PermissionCallback() {
            @Override
            public void onSuccess(Object obj, int i) {
                LogUtils.verbose("permissionCheck doExecuteSuccess");
                playVideoAfterPermission(activity, adPos, responseCallback);
            }

            @Override
            public void onNeverAskAgain(Object obj, int i) {
                LogUtils.verbose("permissionCheck doExecuteFailAsNeverAskAgain");
                playVideoAfterPermission(activity, adPos, responseCallback);
            }

            @Override
            public void onFail(Object obj, int i) {
                LogUtils.verbose("permissionCheck doExecuteFail");
                playVideoAfterPermission(activity, adPos, responseCallback);
            }
        });
        // Called last so the permissions, texts and callback are all set before the request
        // starts.
        permissionRequest.request();

    }

}
