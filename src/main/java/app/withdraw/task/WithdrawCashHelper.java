/*
 * Drives the withdraw flow on the client: calendar reminders, first-time welfare dialogs, and the
 * withdraw "battle" dialogs. Battle methods fetch the battle state through WithdrawTaskApi, cast
 * the reply to AppResponseDto<WithdrawCashBattleDto>, and show either the result dialog (resetting
 * the user's withdraw task flag to 0) or the ongoing dialog. Welfare dialogs are gated by a
 * persisted preference key and by the static firstWelfareShown flag, which lasts only for the
 * process lifetime.
 */
package app.withdraw.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.global.UserManager;
import app.dialog.BaseDialog;
import app.duel.dialog.DuelResultDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.SpUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import withdraw.dialog.WechatTransferDialog;
import withdraw.dialog.WithdrawAmountDialog;
import withdraw.dialog.WithdrawLeaveDialog;
import withdraw.presenter.WithdrawBattleDialog;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.withdraw_cash.activity.WithdrawCashActivity;
import cn.lanlelin.withdraw_cash.model.WithdrawCashBattleDto;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.util.CalendarEventUtils;

import java.util.Calendar;

/**
 * 提现辅助类
 */
public class WithdrawCashHelper {

    /**
     * Server time in milliseconds of the last checkBattleResult request; it starts at 0, so the
     * first check is never throttled.
     */
    public static long lastRequestTime;

    /**
     * In-memory only: set when a welfare amount dialog is shown and never persisted, so it resets
     * when the process restarts.
     */
    public static boolean firstWelfareShown;

    /**
     * Persisted flag key; only handleFirstWelfare writes it, and all three welfare methods read
     * it.
     */
    private static final String FIRST_WELFARE_SHOWN_KEY = "withdraw_cash_first_welfare_key";

    //添加日程提醒
    public static boolean addCalendarReminder(Context context) {
        String title = AppNameUtils.getAppName(context);
        String desc = AppContext.getString(R.string.withdraw_cash_task_calendar_tips_content);

        // Uses today's date in the device's time zone with the clock set to 20:30:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        long startTime = calendar.getTime().getTime();

        CalendarEventUtils.EventResult result = CalendarEventUtils.addEvent(title, desc, startTime, 60);
        ToastUtils.show(result.getDesc());
        // The toast shows the result text in every case.
        return result.getCode() == CalendarEventUtils.CODE_SUCCESS;

    }

    //首次显示福利引导弹窗，否则进入提现页
    public static void handleFirstWelfare(Activity activity) {
        boolean firstWelfare = SpUtils.getBoolean(FIRST_WELFARE_SHOWN_KEY, false);
        if (!firstWelfare) {
            // The flag is stored before the guide dialog shows, so any later call goes straight to
            // the withdraw page. The guide dialog also opens that page when it is dismissed, so
            // both branches end there.
            SpUtils.putBoolean(AppContext.getContext(), FIRST_WELFARE_SHOWN_KEY, true);
            showWelfareGuideDialog(activity);
        } else {
            WithdrawCashActivity.start(activity);
        }
    }

    //检测对战结果,10秒内只请求一次,已结束则显示出来
    public static void checkBattleResult(final Activity activity) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        long currentTime = ServerTime.getInstance().getTime();
        // Throttle window of 10 seconds: a last request at 100000 ms and a current time of 105000
        // ms gives a difference of 5000, so the call returns.
        if (currentTime - lastRequestTime < 10 * 1000L) {
            return;
        }
        // Recorded before the request runs, so a failed or ignored request still blocks retries
        // for the next 10 seconds.
        lastRequestTime = currentTime;
        WithdrawTaskApi.loadBattleResult(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // Unchecked cast; it relies on loadBattleResult parsing with the matching
                // AppResponseDto<WithdrawCashBattleDto> TypeToken.
                AppResponseDto<WithdrawCashBattleDto> responseDto = (AppResponseDto<WithdrawCashBattleDto>) response;
                WithdrawCashBattleDto battleResult = responseDto.data;
                if (battleResult != null && battleResult.isEnded()) {
                    //展示对战结果
                    showBattleEndDialog(activity, battleResult);
                    UserManager.getInstance().setWithdrawTaskFlag(0);
                }

            }

            // Errors are ignored, and an unfinished battle shows nothing on this path.
            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    //请求提现，有结果显示对战结果，无结果显示对战中
    public static void requestBattleState(final Activity activity) {
        LoadingUtil.show(activity, false);
        WithdrawTaskApi.withdraw(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
                // The loading indicator is dismissed on both the error and the success path.
                LoadingUtil.dismiss();
            }

            @Override
            public void onSuccessResponse(Object response) {
                LoadingUtil.dismiss();
                // Set to 1 on every successful reply, even an empty one, before branching. An
                // ended battle then resets it to 0 inside showBattleEndDialog, so the flag ends at
                // 0 if the battle ended and 1 otherwise.
                UserManager.getInstance().setWithdrawTaskFlag(1);
                if (response == null) {
                    return;
                }
                AppResponseDto<WithdrawCashBattleDto> responseDto = (AppResponseDto<WithdrawCashBattleDto>) response;
                WithdrawCashBattleDto battleResult = responseDto.data;
                if (battleResult != null) {
                    if (battleResult.isEnded()) {
                        //展示对战结果
                        showBattleEndDialog(activity, battleResult);
                    } else {
                        //展示对战中
                        showBattleOngoingDialog(activity, battleResult);
                    }
                }
            }
        });

    }

    //显示对战结算
    public static void showBattleEndDialog(Activity activity, WithdrawCashBattleDto battleResult) {
        DuelResultDialog dialog = new DuelResultDialog(activity);
        dialog.bindResult(battleResult);
        dialog.show();
        // Every path that shows the result dialog resets the withdraw task flag here.
        UserManager.getInstance().setWithdrawTaskFlag(0);
    }

    //显示对战中dialog
    public static void showBattleOngoingDialog(Activity activity, WithdrawCashBattleDto battleResult) {
        WithdrawBattleDialog dialog = new WithdrawBattleDialog(activity);
        dialog.bindDuelInfo(battleResult);
        dialog.show();
    }

    //点击提现,未登录时跳转到提现界面
    public static void onWithdrawClick(final Activity activity) {
        // Logged-out users go straight to the withdraw page. Logged-in users get a battle dialog
        // instead, and nothing happens if the reply is empty, has no data, or fails.
        if (!UserManager.getInstance().isLogin()) {
            WithdrawCashActivity.start(activity);
            return;
        }
        WithdrawTaskApi.loadBattleResult(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                AppResponseDto<WithdrawCashBattleDto> responseDto = (AppResponseDto<WithdrawCashBattleDto>) response;
                WithdrawCashBattleDto battleResult = responseDto.data;
                if (battleResult == null) {
                    return;
                }
                if (battleResult.isEnded()) {
                    //展示对战结果
                    showBattleEndDialog(activity, battleResult);
                    UserManager.getInstance().setWithdrawTaskFlag(0);
                } else {
                    //展示对战中
                    showBattleOngoingDialog(activity, battleResult);
                }

            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    //刷新对战弹窗
    public static void refreshBattleDialog(final Activity activity) {
        // Same branching as onWithdrawClick, but a logged-out user gets no navigation at all.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        WithdrawTaskApi.loadBattleResult(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                AppResponseDto<WithdrawCashBattleDto> responseDto = (AppResponseDto<WithdrawCashBattleDto>) response;
                WithdrawCashBattleDto battleResult = responseDto.data;
                if (battleResult == null) {
                    return;
                }
                if (battleResult.isEnded()) {
                    //展示对战结果
                    showBattleEndDialog(activity, battleResult);
                    UserManager.getInstance().setWithdrawTaskFlag(0);
                } else {
                    //展示对战中
                    showBattleOngoingDialog(activity, battleResult);
                }

            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    //未领取过首次福利时显示福利弹窗
    public static void showFirstWelfareDialog(Activity activity) {
        // Checks only the persisted key, not firstWelfareShown, so it can show the dialog on each
        // call until handleFirstWelfare stores the key; it marks firstWelfareShown, which later
        // suppresses showWelfareOnce.
        boolean firstWelfare = SpUtils.getBoolean(FIRST_WELFARE_SHOWN_KEY, false);
        if (!firstWelfare) {
            WithdrawAmountDialog welfareDialog = new WithdrawAmountDialog(activity);
            welfareDialog.show();
            firstWelfareShown = true;
        }
    }

    //显示福利引导弹窗,关闭后进入提现页
    public static void showWelfareGuideDialog(final Activity activity) {
        BaseDialog welfareDialog = new WechatTransferDialog(activity);
        // The dismiss callback opens the withdraw page however the guide dialog is closed.
        welfareDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                WithdrawCashActivity.start(activity);
            }
        });
        welfareDialog.show();
    }

    //返回提现弹窗
    public static void showExitDialog(Activity activity) {
        BaseDialog leaveDialog = new WithdrawLeaveDialog(activity);
        // Only a confirm finishes the activity; any other way of closing the dialog leaves the
        // user on the page.
        leaveDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        });
        leaveDialog.show();
    }

    //只显示一次的提现福利弹窗
    public static void showWelfareOnce(final Activity activity) {
        boolean welfareDone = SpUtils.getBoolean(FIRST_WELFARE_SHOWN_KEY, false);
        // Both the in-memory flag and the persisted key must be unset. The flag is set before
        // showing, so this shows at most once per process, and it writes nothing to preferences.
        if (!firstWelfareShown && !welfareDone) {
            firstWelfareShown = true;
            WithdrawAmountDialog welfareDialog = new WithdrawAmountDialog(activity);
            welfareDialog.show();
        }
    }

}
