/*
 * Drives the surprise-box flow around a SurpriseBoxInfoVo cached in bagInfo, which is fetched and
 * refreshed through SurpriseBoxRequests. handleSurpriseBox either goes straight to
 * updateRewardState or shows a HiddenBoxDialog. That dialog's submit plays an ad video, calls
 * receiveReward and then opens boxes with joinSurpriseBox. OpenBoxCallback leads either to the
 * reward path or to an OpenFailedDialog, which returns to the result or to a ResetDialog. The
 * on/off flag lives in UserManager's UserDto, and the limit checks read AppGlobalInfoDto with
 * fixed fallbacks.
 */
package app.valnoto;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.BaseDialog;
import app.valnoto.dialog.HiddenBoxDialog;
import app.valnoto.dialog.OpenFailedDialog;
import app.valnoto.dialog.ResetDialog;
import app.valnoto.dialog.TriggerDialog;
import app.taltenor.SurpriseBoxRequests;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.global.ActionCheckUtil;
import app.global.EventTracker;
import app.global.UserManager;
import app.prize.state.RewardDialogs;

import cn.lanlelin.lucky_bag.model.SurpriseBoxDto;
import cn.lanlelin.lucky_bag.model.SurpriseBoxInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.SurpriseBoxIconEvent;
import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.UserDto;

public class SurpriseBoxManager {

    public static SurpriseBoxManager instance;

    public static SurpriseBoxManager getInstance() {
        if (instance == null) {
            synchronized (SurpriseBoxManager.class) {
                if (instance == null) {
                    instance = new SurpriseBoxManager();
                }
            }
        }
        return instance;
    }

    /**
     * Counts load failures handled by onLoadFailed. The only reset is there, after the fourth
     * failure.
     */
    public int retryCount = 0;

    // 👉 缓存福袋信息（统一数据源）
    public SurpriseBoxInfoVo bagInfo;

    // 👉 启动福袋
    public void handleSurpriseBox(Activity activity) {

        // Does nothing unless the stored flag is 1; a missing user counts as off.
        if (!isSurpriseBoxOn()) return;

        SurpriseBoxRequests.getInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseDto) {

                if (responseDto == null) {
                    // A null response retries through loadBagInfo, which only refreshes bagInfo,
                    // so no dialog appears after a retry succeeds.
                    onLoadFailed();
                    return;
                }

                // Overwrites the shared cache before checking it. A response without data leaves
                // bagInfo null and shows nothing.
                bagInfo = (SurpriseBoxInfoVo) ((AppResponseDto) responseDto).data;

                if (bagInfo == null) return;

                // 👉 奖励流程优先
                if (bagInfo.isLuckyOnReward()) {
                    // Reward path with showReward false: no prize dialogs, only the flag, the icon
                    // event and a reload.
                    updateRewardState(activity, false);
                } else {
                    final HiddenBoxDialog dialog = new HiddenBoxDialog(activity);

                    dialog.showResult(bagInfo);

                    dialog.setDialogListener(new BaseDialog.DialogListener() {
                        @Override
                        public void onSubmit(Object... params) {

                            // =========================
                            // ✅ 保底：数据缺失刷新
                            // =========================
                            if (bagInfo == null) {
                                // The field is read at submit time, not when the dialog was shown,
                                // so this branch runs only if the cache was cleared in between.
                                // The reload does not reopen anything.
                                loadBagInfo();
                                return;
                            }

                            // =========================
                            // ✅ 视频上限限制
                            // =========================
                            if (hasReachedDailyVideoLimit()) {
                                ToastUtils.show(AppContext.getString(R.string.hidden_box_open_limited));
                                return;
                            }

                            // The dialog must pass the open count as an Integer in params[0]. It
                            // is unboxed here and carried through the ad and reward calls to
                            // joinSurpriseBox.
                            int count = (int) params[0];
                            showOpenAd(dialog, count);
                        }
                    });

                    dialog.show();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                onLoadFailed();
            }
        });
    }

    // ✅ 免费开启时长（毫秒）
    public long getFreeTimeMillis() {
        AppGlobalInfoDto appInfo = UserManager.getInstance().getAppGlobalInfo();

        // The config is in seconds: 30 becomes 30000 ms. Without config, 15 seconds is used.
        if (appInfo == null) return 15 * 1000L;

        return appInfo.getSurpriseBoxFreeTime() * 1000L;
    }

    // ✅ 是否允许退出（普通）
    public boolean hasReachedExitLimit() {

        int videoNum = UserManager.getInstance().getDayVideoCount();

        AppGlobalInfoDto appInfo =
                UserManager.getInstance().getAppGlobalInfo();

        // Strictly greater. With the default of 5, five videos today returns false and six returns
        // true.
        int limit = appInfo == null ? 5 : appInfo.getSurpriseBoxExitConditionVideoNum();

        return videoNum > limit;
    }

    // ✅ 是否允许退出（未看视频）
    public boolean hasReachedNoWatchLimit() {

        int videoNum = UserManager.getInstance().getDayVideoCount();

        AppGlobalInfoDto appInfo =
                UserManager.getInstance().getAppGlobalInfo();

        // Same comparison and default as hasReachedExitLimit, but it reads the no-watch config
        // value.
        int limit = appInfo == null ? 5 : appInfo.getSurpriseBoxNoWatchConditionVideoNum();

        return videoNum > limit;
    }

    // ✅ 设置福袋开关
    public void setSurpriseBoxFlag(boolean on) {

        UserDto user = UserManager.getInstance().getUserDto();
        if (user == null) return;

        // The stored flag is compared as a boolean, so a value other than 0 or 1 counts as off and
        // turning it off then writes nothing. With flag 1 and on true, nothing is saved or
        // tracked.
        boolean changed = (user.getSurpriseBoxFlag() == 1) != on;

        if (!changed) return;

        user.setSurpriseBoxFlag(on ? 1 : 0);

        UserManager.getInstance().saveUser(AppContext.getContext(), user);

        EventTracker.trackUserChange();
    }

    // ✅ 退出福袋（状态2），超过条件时直接回调失败
    public void exitSurpriseBox(Activity activity, final ResponseCallback callback) {
        // Over the limit, no request is sent and the callback gets onErrorResponse with a null
        // ResponseBean.
        if (hasReachedExitLimit()) {
            if (callback != null) {
                callback.onErrorResponse(null);
            }
            return;
        }
        SurpriseBoxRequests.updateStatus(activity, 2, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                if (callback != null) {
                    callback.onErrorResponse(responseBean);
                }
            }

            @Override
            public void onSuccessResponse(Object responseDto) {
                if (responseDto == null || ((AppResponseDto) responseDto).data == null) {
                    if (callback != null) {
                        // A null response or one without data is reported as success with FALSE,
                        // not as a failure.
                        callback.onSuccessResponse(Boolean.FALSE);
                    }
                    return;
                }
                // On success the flag is stored as 1 and bagInfo is reloaded. Either way the
                // callback receives the Boolean from isSuccess.
                SurpriseBoxDto data = (SurpriseBoxDto) ((AppResponseDto) responseDto).data;
                if (data.isSuccess()) {
                    setSurpriseBoxFlag(true);
                    loadBagInfo();
                }
                if (callback != null) {
                    callback.onSuccessResponse(data.isSuccess());
                }
            }
        });
    }

    // ✅ 进入福袋（状态1）
    public void enterSurpriseBox(Activity activity, final ResponseCallback callback) {
        // Unlike exit, no limit check runs before the request.
        SurpriseBoxRequests.updateStatus(activity, 1, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseDto) {
                // Only a null response is mapped to FALSE here.
                if (responseDto == null) {
                    if (callback != null) {
                        callback.onSuccessResponse(Boolean.FALSE);
                    }
                    return;
                }
                SurpriseBoxDto data = (SurpriseBoxDto) ((AppResponseDto) responseDto).data;
                if (data.isSuccess()) {
                    loadBagInfo();
                }
                if (callback != null) {
                    callback.onSuccessResponse(data.isSuccess());
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                if (callback != null) {
                    callback.onErrorResponse(responseBean);
                }
            }
        });
    }

    // =========================
    // 状态判断提取
    // =========================
    public boolean isSurpriseBoxOff() {
        UserDto user = UserManager.getInstance().getUserDto();
        // A missing user makes both isSurpriseBoxOff and isSurpriseBoxOn false, as does any flag
        // other than 0 or 1.
        return user != null && user.getSurpriseBoxFlag() == 0;
    }

    public boolean isSurpriseBoxOn() {
        UserDto user = UserManager.getInstance().getUserDto();
        return user != null && user.getSurpriseBoxFlag() == 1;
    }

    public boolean isBoxCountLow() {

        // Without cached info the count is never low.
        if (bagInfo == null) return false;

        AppGlobalInfoDto appInfo =
                UserManager.getInstance().getAppGlobalInfo();

        int remain =
                appInfo == null ? 2 : appInfo.getSurpriseBoxRemainingNumReset();

        // Inclusive. With the default threshold of 2, two boxes left count as low.
        return bagInfo.getLeftBoxNum() <= remain;
    }

    public boolean isContentSwitchOn() {

        AppGlobalInfoDto appInfo =
                UserManager.getInstance().getAppGlobalInfo();

        // A missing config counts as on.
        return appInfo == null || appInfo.getSurpriseBoxContentSwitch() == 1;
    }

    // =========================
    // 数据加载
    // =========================
    public final void onLoadFailed() {
        // Failures 1 to 3 each trigger another load. The fourth resets the counter to 0 and stops,
        // so a later failure starts a new round of three.
        retryCount++;
        if (retryCount > 3) {
            retryCount = 0;
            return;
        }
        loadBagInfo();
    }

    public void loadBagInfo() {
        SurpriseBoxRequests.getInfo(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseDto) {

                if (responseDto == null) {
                    onLoadFailed();
                    return;
                }

                // Success only replaces the cache; it does not reset retryCount or show anything.
                bagInfo = (SurpriseBoxInfoVo) ((AppResponseDto) responseDto).data;
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                onLoadFailed();
            }
        });
    }

    // =========================
    // 广告逻辑
    // =========================
    public final void showOpenAd(final HiddenBoxDialog dialog, final int count) {
        // Uses the dialog's owner activity. The count rides along the chain: ad success, then
        // receiveReward, then openBoxWithCount.
        ActionCheckUtil.playAdVideo(dialog.getOwnerActivity(), "sp032", new OpenAdCallback(this, dialog, count));
    }

    private static class OpenAdCallback implements ResponseCallback {
        final SurpriseBoxManager manager;
        final HiddenBoxDialog dialog;
        final int count;

        OpenAdCallback(SurpriseBoxManager manager,HiddenBoxDialog dialog,int count) { this.manager = manager; this.dialog = dialog; this.count = count; }

        @Override
        public void onSuccessResponse(Object responseDto) {
            // The reward call is made only after the ad reports success, passing the fixed
            // argument 3.
            SurpriseBoxRequests.receiveReward(dialog.getOwnerActivity(), 3, new AdRewardCallback(this));
        }

        private static class AdRewardCallback implements ResponseCallback {
            final OpenAdCallback outer;

            AdRewardCallback(OpenAdCallback outer) { this.outer = outer; }

            @Override
            public void onSuccessResponse(Object responseDto) {
                outer.manager.openBoxWithCount(outer.dialog, outer.count);
            }

            /**
             * A failed receiveReward is ignored, leaving the hidden-box dialog open with no box
             * opened.
             */
            @Override
            public void onErrorResponse(ResponseBean responseBean) { }
        }

        /**
         * A failed ad is likewise ignored, with no toast and no retry.
         */
        @Override
        public void onErrorResponse(ResponseBean responseBean) { }
    }

    // =========================
    // 打开盲盒
    // =========================
    public final void openBoxWithCount(final HiddenBoxDialog dialog, final int count) {

        // The server is asked to open count boxes. OpenBoxCallback then chooses between the reward
        // path and the failed dialog.
        SurpriseBoxRequests.joinSurpriseBox(dialog.getOwnerActivity(), count, new OpenBoxCallback(this, count, dialog));

    }

    private static class OpenBoxCallback implements ResponseCallback {
        final SurpriseBoxManager manager;
        final int count;
        final HiddenBoxDialog dialog;

        OpenBoxCallback(SurpriseBoxManager manager, int count, HiddenBoxDialog dialog) {this.manager = manager; this.count = count; this.dialog = dialog; }

        @Override
        public void onSuccessResponse(Object responseDto) {
            // A null response changes nothing, not even the local cache.
            if (responseDto == null) return;

            // processOpenOnceBox(count) is applied to the old cache before isBoxCountLow is read.
            // So lowCount comes from that locally adjusted cache, not from the server's info
            // assigned just below.
            if (manager.bagInfo != null) {
                manager.bagInfo.processOpenOnceBox(count);
            }

            boolean lowCount = manager.isBoxCountLow();

            SurpriseBoxInfoVo info = (SurpriseBoxInfoVo) ((AppResponseDto) responseDto).data;
            // A response without data returns after the local processing and keeps the old cache.
            if (info == null) return;
            manager.bagInfo = info;

            if (manager.bagInfo.isLuckyOnReward()) {
                // Sets the flag, posts the icon event, queues prize dialogs from the new info's
                // rewards and starts a reload; the hidden-box dialog is then dismissed.
                manager.updateRewardState(dialog.getOwnerActivity(), true);
                dialog.dismiss();
            } else {
                // When this dialog is dismissed, the hidden-box dialog is shown again with the
                // current cache. If boxes ran low, the reset dialog comes first.
                BaseDialog failedDialog = new OpenFailedDialog(dialog.getOwnerActivity());
                failedDialog.setDialogListener(new OpenDialogListener(this, lowCount));
                failedDialog.show();
            }
        }

        private static class OpenDialogListener extends BaseDialog.DialogListener{
            final OpenBoxCallback outer;
            final boolean lowCount;

            OpenDialogListener(OpenBoxCallback outer, boolean lowCount) { this.outer = outer; this.lowCount = lowCount; }

            @Override
            public void onDismissed(DialogInterface dialog) {
                if (!lowCount) {
                    outer.dialog.showResult(outer.manager.bagInfo);
                } else {
                    outer.manager.showExitDialog(outer.dialog);
                }
            }
        }

        @Override
        public void onErrorResponse(ResponseBean responseBean) { }
    }

    // =========================
    // 奖励流程
    // =========================
    public final void updateRewardState(final Activity context, final boolean showReward) {
        // 中奖后福袋仍开着: 记下开关，商城图标切到福袋，重新拉取福袋信息；需要时展示奖品
        setSurpriseBoxFlag(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SurpriseBoxIconEvent());
        if (showReward) {
            // The list from bagInfo goes to showRewardQueue, which removes entries as dialogs
            // close. A null listener means nothing follows the last dialog.
            RewardDialogs.showRewardQueue(context, bagInfo.getRewardVos(), null);
        }
        // The reload starts at once, not after the dialogs, and replaces the bagInfo field
        // whenever it returns.
        loadBagInfo();
    }

    public final void showExitDialog(final HiddenBoxDialog dialog) {
        BaseDialog ResetDialog = new ResetDialog(dialog.getOwnerActivity());

        ResetDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                // Uses the bagInfo field at dismissal time, which may already hold a reload.
                dialog.showResult(bagInfo);
            }
        });
        ResetDialog.show();
    }

    // =========================
    // 触发弹窗
    // =========================
    public void showEntryDialog(Activity activity) {
        BaseDialog TriggerDialog = new TriggerDialog(activity);

        TriggerDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                // Runs on dismissal whichever way the dialog closed. handleSurpriseBox still
                // returns early unless the flag is 1, while the icon event is posted regardless.
                handleSurpriseBox(activity);
                org.greenrobot.eventbus.EventBus.getDefault().post(new SurpriseBoxIconEvent());
            }
        });

        TriggerDialog.show();
    }

    // ✅ 当日开盒视频次数已达上限（无数据时视为已达上限）
    public boolean hasReachedDailyVideoLimit() {
        // No cached info counts as limit reached.
        if (bagInfo == null) return true;

        AppGlobalInfoDto appInfo =
                UserManager.getInstance().getAppGlobalInfo();

        // Uses >= here, unlike the exit checks. With the default of 4, the fourth video reaches
        // the limit.
        int limit = appInfo == null ? 4 : appInfo.getSurpriseBoxDailyVideoNum();
        return bagInfo.getVideoNum() >= limit;
    }
}
