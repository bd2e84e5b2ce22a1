/*
 * Holds the mall treasure box state as a process-wide singleton and drives its open cooldown.
 * loadTreasureInfo fetches the box info, stores it in treasureInfo and starts a one-second
 * countdown that writes the remaining hours, minutes and seconds into public fields and posts them
 * through EventTracker. openBox reads that state to refuse or explain a locked box; otherwise it
 * plays an ad, opens the box, shows the reward and reloads the info, which restarts the countdown.
 */
package app.mall.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;

import app.api2.AppApi;
import app.global.ActionCheckUtil;
import app.global.ActivityChecker;
import app.global.EventTracker;
import app.prize.state.RewardDialogs;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.core.mall.api.MallTreasureApi;
import app.core.mall.dialog.MallTreasureDialog;

import cn.lanlelin.mall.model.MallTreasureInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;

/**
 * 商城宝箱
 */
public class MallTreasureBox {

    /**
     * At most one timer runs: startCountDown cancels the old one first, and onFinish clears the
     * field.
     */
    public CountDownTimer countDownTimer;
    /**
     * Null until the first successful load; the checks below treat null as not openable.
     */
    public MallTreasureInfoVo treasureInfo;

    /**
     * Last values written by onTick, all zero after onFinish; openBox reads them for its wait
     * message.
     */
    public long leftSeconds;
    public long leftMinutes;
    public long leftHours;

    public static MallTreasureBox instance;

    /**
     * Double-checked creation so concurrent first calls share one instance.
     */
    public static MallTreasureBox getInstance() {
        if (instance == null) {
            synchronized (MallTreasureBox.class) {
                if (instance == null) {
                    instance = new MallTreasureBox();
                }
            }
        }
        return instance;
    }

    /**
     * Zero before the info is loaded.
     */
    public int getLeftOpenCount() {
        return treasureInfo == null ? 0 : treasureInfo.getLeftOpenCount();
    }

    /**
     * 获取商城宝箱信息
     */
    public void loadTreasureInfo() {
        MallTreasureApi.getTreasureInfo(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null reply returns early, leaving treasureInfo unchanged and neither marking
                // the loading step done nor restarting the countdown; errors are ignored too.
                if (response != null) {
                    AppResponseDto<MallTreasureInfoVo> dto = (AppResponseDto<MallTreasureInfoVo>) response;
                    treasureInfo = dto.data;
                } else {
                    return;
                }

                EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_TREASURE_INFO.getName());
                startCountDown();
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 判断商城宝箱是否可以打开
     */
    public boolean canOpenBox() {
        return treasureInfo != null
            && treasureInfo.isBoxCanOpen()
            && !treasureInfo.isOpenLimited();
    }

    /**
     * 判断商城宝箱打开数量是否已达上限
     */
    public boolean isOpenLimitReached() {
        // Null info counts as limited, so openBox before the first load shows the limit toast
        // rather than a wait time.
        return treasureInfo == null
            || treasureInfo.isOpenLimited();
    }

    /**
     * 显示商城宝箱弹窗
     */
    public void showTreasureDialog(Activity activity) {
        // 未标记时先上报再标记
        if (!ActivityChecker.isActivityEnabled(activity, 1)) {
            AppApi.doAiming(activity, 1, null, null);
            ActivityChecker.markShown(activity, 1);
        }
        MallTreasureDialog dialog = new MallTreasureDialog(activity, "tp010");
        dialog.show();
    }

    /**
     * 打开宝箱
     */
    public void openBox(final Dialog dialog) {
        // The limit check comes first, so a box that is both locked and at its limit shows the
        // limit message.
        if (isOpenLimitReached()) {
            ToastUtils.show(AppContext.getString(R.string.mall_treasure_box_open_limited));
            return;
        }
        if (!canOpenBox()) {
            StringBuilder builder = new StringBuilder();
            // Wait text from the last tick: hours only when non-zero, minutes when hours or
            // minutes are non-zero, seconds always. With 0 h 0 min 42 s only the seconds part and
            // the label appear; with 1 h 0 min 5 s all three parts appear.
            if (leftHours > 0) {
                builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_hours, leftHours));
            }
            if (leftHours > 0 || leftMinutes > 0) {
                builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_minutes, leftMinutes));
            }
            builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_seconds, leftSeconds));
            builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_label));
            ToastUtils.show(builder.toString());
            return;
        }
        // The ad and the reward dialog both run on the box dialog's owner activity.
        final Activity activity = dialog.getOwnerActivity();
        ActionCheckUtil.playAdVideo(activity, "sp009", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                MallTreasureApi.openTreasure(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) return;
                        AppResponseDto<CommonRewardVo> dto = (AppResponseDto<CommonRewardVo>) response;
                        RewardDialogs.showReward(activity, "tp011", dto.data, null);
                        // Reloading refreshes the open count and restarts the countdown for the
                        // next box before the box dialog closes.
                        loadTreasureInfo();
                        dialog.dismiss();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        cancelCountDown();
        // No countdown when info is missing, the box is already openable or the limit is reached;
        // zeros are posted instead.
        if (treasureInfo == null
                || treasureInfo.isBoxCanOpen()
                || treasureInfo.isOpenLimited()) {
            EventTracker.postTreasureCountdown(0, 0, 0);
            return;
        }
        long interval = 1000;
        // Remaining time is the next unpack time minus server time, both in milliseconds; a result
        // of zero or less posts zeros instead of starting a timer.
        long totalMillis = treasureInfo.getNextUnpackDateTime() - ServerTime.getInstance().getTime();
        if (totalMillis <= 0) {
            EventTracker.postTreasureCountdown(0, 0, 0);
            return;
        }
        countDownTimer = new CountDownTimer(totalMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3725000 ms left gives 3725 s, so leftSeconds 5, 62 total minutes,
                // leftMinutes 2 and leftHours 1.
                long totalSeconds = millisUntilFinished / 1000;
                leftSeconds = totalSeconds % 60;
                long totalMinutes = totalSeconds / 60;
                leftMinutes = totalMinutes % 60;
                leftHours = totalMinutes / 60;
                EventTracker.postTreasureCountdown(leftHours, totalMinutes, leftSeconds);
            }

            @Override
            public void onFinish() {
                leftSeconds = 0;
                leftMinutes = 0;
                leftHours = 0;
                // Marks the loaded info as receivable locally once the wait ends.
                treasureInfo.setIsCanReceive(1);
                EventTracker.postTreasureCountdown(leftHours, leftMinutes, leftSeconds);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    /**
     * 结束倒计时
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
