package signin.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.api2.AppApi;
import app.dialog.BaseDialog;
import app.event.LifecycleManager;
import app.global.EventTracker;
import app.prize.state.RewardDialogs;
import app.update.dialog.VersionUpdateDialog;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.sign_in.model.SignInConfigModel;
import cn.lanlelin.sign_in.model.SignInDayListVo;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.event.SignConfigChangeEvent;
import cn.pribebex.dailyexpress.data.event.SignInEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import signin.dialog.SignInDialog;

/**
 * 签到流程: loads the seven-day config (/mapi/sign/sign_config), shows SignInDialog, claims today's
 * reward (/mapi/sign/sign_in) and shows it. Config changes are kept in SignInManager and announced
 * with SignConfigChangeEvent (the open dialog redraws); a claimed reward is announced with
 * SignInEvent.
 */
public class SignInFlow {

    public static final String SIGN_URL = "https://api.example/mapi/";

    /**
     * 启动时的自动签到: shows the dialog once the config says today is not signed yet, unless the
     * update dialog or a sign-in dialog is showing. The flow is complete when nothing is to be
     * shown, or when the dialog goes away.
     */
    public static void startSignInFlow(final Activity activity) {
        if (SignInManager.getInstance().isSignedToday()) {
            SignInManager.getInstance().completed = true;
            return;
        }
        loadSignConfig(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                SignInConfigModel config = SignInManager.getInstance().getConfig();
                if (config == null || config.hasSignedToday()) {
                    SignInManager.getInstance().completed = true;
                    return;
                }
                // 本页的升级弹窗或签到弹窗开着时不弹: 非强制升级弹窗关闭后 MainActivity 再次开始签到流程
                for (LifecycleManager.Observer shown : LifecycleManager.getInstance().observers) {
                    if ((shown instanceof VersionUpdateDialog || shown instanceof SignInDialog)
                            && ((Dialog) shown).getOwnerActivity() == activity) {
                        return;
                    }
                }
                showDialog(activity);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                SignInManager.getInstance().completed = true;
            }
        });
    }

    /**
     * 签到入口: shows the dialog with the stored config at once and refreshes the config, which
     * redraws it.
     */
    public static void showSignInDialog(Activity activity) {
        showDialog(activity);
        loadSignConfig(activity, null);
    }

    /**
     * 领取今日签到奖励 (the dialog's button): marks today signed, closes the dialog and shows the
     * reward. A day already signed asks nothing.
     */
    public static void requestSignInReward(final Activity activity, final SignInDialog dialog) {
        if (activity == null || SignInManager.getInstance().isSignedToday()) {
            return;
        }
        HttpRequest request = ApiRequest.createRequest(activity, ApiRequest.buildUrl(SIGN_URL, "sign", "sign_in"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {
                }, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) {
                            return;
                        }
                        CommonRewardVo reward = ((AppResponseDto<CommonRewardVo>) response).data;
                        markSignedToday();
                        SignInManager.getInstance().completed = true;
                        EventBus.getDefault().post(new SignInEvent());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // 金币变了，刷新用户信息
                        AppApi.fetchUserInfo(activity);
                        if (reward != null && reward.getRewardVos() != null && !reward.getRewardVos().isEmpty()) {
                            RewardDialogs.showRewardQueue(activity, reward.getRewardVos(), null);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                        if (bean != null && !TextUtils.isEmpty(bean.getErrorDesc())) {
                            ToastUtils.show(bean.getErrorDesc());
                        }
                    }
                });
        request.setHeaders(ApiRequest.getHeaders(activity));
        request.setParams(ParameterDto.getParamEmptyString());
        request.execute();
    }

    /**
     * 加载签到配置: stores it in SignInManager, reports the loading step and posts
     * SignConfigChangeEvent; callback (may be null) hears the outcome.
     */
    public static void loadSignConfig(Context context, final ResponseCallback callback) {
        HttpRequest request = ApiRequest.createRequest(context, ApiRequest.buildUrl(SIGN_URL, "sign", "sign_config"),
                new TypeToken<AppResponseDto<SignInConfigModel>>() {
                }, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        SignInConfigModel config = response == null ? null : ((AppResponseDto<SignInConfigModel>) response).data;
                        if (config != null) {
                            SignInManager.getInstance().saveConfig(config);
                            EventBus.getDefault().post(new SignConfigChangeEvent());
                        }
                        EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_SIGN_CONFIG.getName());
                        if (callback != null) {
                            callback.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                        if (callback != null) {
                            callback.onErrorResponse(bean);
                        }
                    }
                });
        request.setHeaders(ApiRequest.getHeaders(context));
        request.execute();
    }

    private static void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SignInDialog dialog = new SignInDialog(activity);
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                SignInManager.getInstance().completed = true;
            }
        });
        dialog.show();
    }

    /**
     * Today's day is received and the config says signed; saved and announced.
     */
    private static void markSignedToday() {
        SignInConfigModel config = SignInManager.getInstance().getConfig();
        if (config == null) {
            return;
        }
        config.setIsSign(1);
        if (config.getSignListVoList() != null) {
            for (SignInDayListVo day : config.getSignListVoList()) {
                if (config.isToday(day)) {
                    day.setIsReceive(1);
                }
            }
        }
        SignInManager.getInstance().saveConfig(config);
        EventBus.getDefault().post(new SignConfigChangeEvent());
    }
}
