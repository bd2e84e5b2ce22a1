/*
 * Full-screen dialog base that shows a timed duel between the user and a rival over a commodity:
 * scores, a countdown, a marquee list, and actions that earn points by watching a video or
 * inviting friends. Subclasses supply requestBattleInfo, requestMallBattle and getBattleType.
 * Fetched data comes back through bindDuelInfo, which fills the views, restarts the countdown and
 * reschedules the periodic refresh. The dialog is itself the Runnable posted on the shared app
 * handler; each run refetches the info and reposts itself at a 15-minute or 1-minute spacing.
 * onShow and onDismiss pair the payment listener, and onDismiss also stops the timer and any
 * pending refresh.
 */
package app.duel.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.utils.ToastUtil;
import app.global.ActionCheckUtil;
import app.global.ActivityChecker;
import app.global.DebugLog;
import app.global.EventTracker;
import app.global.ImageLoader;

import app.api.MemberApi;
import app.api2.ShareHelper;
import app.dialog.BaseDialog;
import app.pay.listener.PayListenerAdapter;
import app.pay.PaymentDispatcher;
import app.pay.listener.PayListener;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import cn.talrolor.duel.adapter.FinalDuelMarqueeAdapter;
import cn.talrolor.duel.model.FinalDuelInfo;
import cn.talrolor.duel.model.FinalDuelMarquee;
import cn.talrolor.duel.model.ValDto;
import cn.talrolor.payment.model.PaymentOrderVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.activity.MyFriendActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.view.XMSlideMarqueeView;

import java.util.List;
import java.util.Locale;

/**
 * Implements Runnable so that the dialog instance is the callback posted to and removed from
 * AppContext's handler by initData, scheduleRefresh, the countdown and onDismiss.
 */
public abstract class FinalDuelDialog extends BaseDialog implements Runnable {

    public FinalDuelMarqueeAdapter marqueeAdapter;
    public CountDownTimer countDownTimer;
    public FinalDuelInfo duelInfo;
    public ImageView commodityIconView;
    public TextView commodityNameText;
    public XMSlideMarqueeView marqueeView;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public ImageView userAvatarView;
    public TextView userIntegralText;
    public ImageView rivalAvatarView;
    public TextView rivalIntegralText;
    public TextView videoIncreaseDescText;
    public TextView inviteIncreaseDescText;
    public TextView rivalNameText;
    public TextView inviteDescText;
    public ImageView rivalExemptAdView;
    public ImageView rivalExemptAdFlagView;
    public View rivalExemptAdBgView;
    public ImageView userExemptAdView;
    public ImageView userExemptAdFlagView;
    public View userExemptAdBgView;
    /* 当前对决信息的同步间隔（毫秒） */
    public static long refreshIntervalMillis;

    public SVGAImageView exemptInternalSvgaView;

    public FinalDuelDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * An empty list hides the marquee instead of showing stale rows; otherwise the list replaces
     * the data of the adapter shared with initViews.
     */
    public void showMarqueeList(List<FinalDuelMarquee> list) {
        if (ListUtils.isEmpty(list)) {
            marqueeView.setVisibility(View.GONE);
            return;
        }
        marqueeView.setVisibility(View.VISIBLE);
        getMarqueeAdapter().getDataHolder().setDataList(list);
        marqueeView.c();
    }

    /**
     * Reached from responseCallback after a video reward succeeds; confirming the reward dialog
     * calls startVideoDuel again, so the user can go straight to another video.
     */
    public void showValDialog(ValDto valDto) {
        // 领取VAL成功后，请求最新的对决信息
        requestBattleInfo();
        // 显示积分领取成功对话框
        IntegralRewardDialog dialog = new IntegralRewardDialog(getOwnerActivity());
        dialog.showIntegral(valDto.getVal(), valDto.getBalance());
        dialog.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                // 领取VAL后继续弹出视频激励
                startVideoDuel();
            }
        });
        dialog.show();
    }

    /**
     * Any running timer is cancelled first so only one timer writes the time fields. A duration of
     * zero or less takes the same path as onFinish: it zeroes the display, asks the subclass for
     * the final result and drops any pending refresh.
     */
    public final void startCountdown(long duration) {
        cancelCountdown();
        if (duration <= 0) {
            hourText.setText("00");
            minuteText.setText("00");
            secondText.setText("00");
            requestMallBattle();
            AppContext.getHandler().removeCallbacks(this);
            return;
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisLeft) {
                // Rounds to whole seconds before splitting. Example: 3,725,400 ms rounds to 3725
                // s, which gives s = 5, minutes = 62, m = 2 and h = 1, shown as 01:02:05.
                long seconds = Math.round(millisLeft * 1f / 1000);
                long s = seconds % 60;
                long minutes = seconds / 60;
                long m = minutes % 60;
                long h = minutes / 60;
                hourText.setText(String.format(Locale.getDefault(), "%02d", h));
                minuteText.setText(String.format(Locale.getDefault(), "%02d", m));
                secondText.setText(String.format(Locale.getDefault(), "%02d", s));
                // 剩余时间10分钟，刷新间隔是15分钟时，重置定时任务回调
                if (minutes <= 10 && refreshIntervalMillis == 15 * 60 * 1000) {
                    scheduleRefresh();
                }
            }

            @Override
            public void onFinish() {
                hourText.setText("00");
                minuteText.setText("00");
                secondText.setText("00");
                requestMallBattle();
                AppContext.getHandler().removeCallbacks(FinalDuelDialog.this);
            }
        };
        countDownTimer.start();
    }

    /**
     * Nulling the field makes repeated calls no-ops and lets startCountdown call this
     * unconditionally.
     */
    public final void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initData() {
        String countDesc = AppContext.getString(R.string.duel_invite_desc, 10);
        inviteDescText.setText(countDesc);
        // The first refresh is posted 15 minutes out even before any duelInfo exists; a later
        // bindDuelInfo removes it and reposts it with the spacing that fits the time left.
        AppContext.getHandler().postDelayed(this, 15 * 60 * 1000);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        commodityIconView = findViewById(R.id.iv_icon);
        commodityNameText = findViewById(R.id.tv_name);
        marqueeView = findViewById(R.id.rv_marquee);
        // getMarqueeAdapter creates the adapter lazily, so this view and showMarqueeList use one
        // instance whichever runs first.
        marqueeView.setAdapter(getMarqueeAdapter());

        hourText = findViewById(R.id.tv_hour);
        minuteText = findViewById(R.id.tv_minute);
        secondText = findViewById(R.id.tv_second);

        TextView userNameText = findViewById(R.id.tv_name_user);
        userAvatarView = findViewById(R.id.iv_avatar_user);
        userIntegralText = findViewById(R.id.tv_integral_user);

        rivalNameText = findViewById(R.id.tv_name_rival);
        rivalAvatarView = findViewById(R.id.iv_avatar_rival);
        rivalIntegralText = findViewById(R.id.tv_integral_rival);

        videoIncreaseDescText = findViewById(R.id.tv_integral_desc_video);
        inviteIncreaseDescText = findViewById(R.id.tv_integral_desc_invite);

        inviteDescText = findViewById(R.id.tv_invite_desc);

        /* 对手免广告状态：头像 + 标识 + 背景 */
        rivalExemptAdView = findViewById(R.id.iv_rival_exempt_ad);
        rivalExemptAdFlagView = findViewById(R.id.iv_rival_exempt_ad_flag);
        rivalExemptAdBgView = findViewById(R.id.view_rival_exempt_ad_bg);
        exemptInternalSvgaView = findViewById(R.id.svga_iv_ad_exempt_internal);
        // Every clickable view here uses the dialog as its listener, and onClick dispatches on the
        // view id.
        exemptInternalSvgaView.setOnClickListener(this);

        /* 用户免广告状态：头像 + 标识 + 背景*/
        userExemptAdView = findViewById(R.id.iv_user_exempt_ad);
        userExemptAdBgView = findViewById(R.id.view_user_exempt_ad_bg);
        userExemptAdFlagView = findViewById(R.id.iv_user_exempt_ad_flag);

        findViewById(R.id.tv_friend_list).setOnClickListener(this);
        findViewById(R.id.layout_duel_by_video).setOnClickListener(this);
        findViewById(R.id.layout_duel_by_invite).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_friend_list:
                MyFriendActivity.start(getOwnerActivity());
                break;
            case R.id.layout_duel_by_video:
                startVideoDuel();
                break;
            case R.id.layout_duel_by_invite:
                // Same guards as startVideoDuel: with no data yet, the tap only starts a fetch and
                // the user must tap again; an ended duel shows a toast instead of the share sheet.
                if (duelInfo == null) {
                    requestBattleInfo();
                    return;
                }
                if (duelInfo.getLeftTimeMillis() <= 0) {
                    ToastUtil.show(AppContext.getString(R.string.duel_is_end));
                    return;
                }
                ShareHelper.showInviteShare(getOwnerActivity());
                break;
            case R.id.svga_iv_ad_exempt_internal:
                // duelInfo is passed as it stands and can still be null if nothing has been bound
                // yet.
                ExemptAdVipDialog exemptAdDialog = new ExemptAdVipDialog(getOwnerActivity());
                exemptAdDialog.bindDuelInfo(duelInfo);
                exemptAdDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        cancelCountdown();
        AppContext.getHandler().removeCallbacks(this);
        PaymentDispatcher.getInstance().removeListener(paymentCallback);
        super.onDismiss(dialog);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Paired with removeListener in onDismiss, so a successful payment triggers a refetch only
        // while the dialog is showing.
        PaymentDispatcher.getInstance().addListener(paymentCallback);
    }

    @Override
    public void run() {
        requestBattleInfo();
        scheduleRefresh();
    }

    /**
     * Does nothing without duelInfo. Otherwise it clears pending runs and reposts by the remaining
     * time: 12 minutes left gives the 15-minute cycle, 5 minutes left gives the 1-minute cycle,
     * and at one minute or less nothing is reposted.
     */
    public void scheduleRefresh() {
        if (duelInfo != null) {
            AppContext.getHandler().removeCallbacks(this);
            if (duelInfo.getLeftTimeMillis() <= 0) {
                return;
            }
            // Integer division truncates, so 119,999 ms counts as 1 minute and stops the
            // refreshes, while anything from 600,000 to 659,999 ms counts as 10 and takes the
            // 1-minute branch.
            long leftMinute = duelInfo.getLeftTimeMillis() / 1000 / 60;
            if (leftMinute > 10) {
                // 对决剩余时间大于10分钟，15分钟后同步信息
                AppContext.getHandler().postDelayed(this, 15 * 60 * 1000);
                refreshIntervalMillis = 15 * 60 * 1000;
                DebugLog.log("对决剩余时间大于10分钟，15分钟后同步信息");
            } else if (leftMinute > 1) {
                // 对决剩余时间大于1分钟，小于10分钟时，1分钟后同步信息
                AppContext.getHandler().postDelayed(this, 1 * 60 * 1000);
                refreshIntervalMillis = 1 * 60 * 1000;
                DebugLog.log("对决剩余时间介于[1,10]分钟，1分钟后同步信息");
            }
        }
    }

    public abstract void requestBattleInfo();

    public abstract void requestMallBattle();

    public abstract int getBattleType();

    /**
     * Refetches after any successful purchase so that changed scores or exempt-ad state show at
     * once.
     */
    public final PayListener paymentCallback = new PayListenerAdapter() {
        @Override
        public void onPaySucceeded(PaymentOrderVo dto) {
            // 购买成功后，请求最新的对决信息
            requestBattleInfo();
        }
    };

    /**
     * Shared result handler for both video-reward calls in startVideoDuel. On success the response
     * data is treated as a ValDto and shown; error code 1019 reports the final-duel-end event and
     * closes the dialog if it is showing.
     */
    public final ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onSuccessResponse(Object dto) {
            if (dto == null) {
                return;
            }
            ValDto valDto = (ValDto) ((AppResponseDto) dto).data;
            showValDialog(valDto);
        }

        @Override
        public void onErrorResponse(ResponseBean error) {
            if (error.getErrorCode() == 1019) {
                EventTracker.reportFinalDuelEnd();
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    };

    /**
     * Lazily created so that initViews and showMarqueeList share one adapter regardless of call
     * order.
     */
    public final FinalDuelMarqueeAdapter getMarqueeAdapter() {
        if (marqueeAdapter == null) {
            marqueeAdapter = new FinalDuelMarqueeAdapter();
        }
        return marqueeAdapter;
    }

    /**
     * 视频激励
     */
    @SuppressLint("WrongConstant")
    public void startVideoDuel() {
        if (duelInfo == null) {
            requestBattleInfo();
            return;
        }
        if (duelInfo.getLeftTimeMillis() <= 0) {
            ToastUtil.show(AppContext.getString(R.string.duel_is_end));
            return;
        }
        // A user with exempt-ad status and a remaining exempt count today skips the ad. The watch
        // is reported directly with the flag set to true, but only if the owner activity passes
        // the availability check, which is then recorded.
        if (duelInfo != null && duelInfo.userHasExemptAd() && duelInfo.userTodayHasExemptAdCount()) {
            if (!ActivityChecker.isAvailable(getOwnerActivity())) {
                return;
            }
            ActivityChecker.record(getOwnerActivity());
            MemberApi.watchVideoWithFlag(getOwnerActivity(), getBattleType(), true, responseCallback);
            return;
        }
        // Otherwise an ad plays first, and only its success reports the watch; an ad error is
        // silently ignored.
        ActionCheckUtil.playAdVideo(getOwnerActivity(), "sp036", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object dto) {
                MemberApi.watchVideo(getOwnerActivity(), getBattleType(), responseCallback);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {}
        });
    }

    /**
     * Scheduling runs first, so the refresh spacing reflects the new data. The countdown then
     * restarts from the bound left time, and all views are redrawn from the new object.
     */
    public void bindDuelInfo(FinalDuelInfo duelInfo) {
        this.duelInfo = duelInfo;
        scheduleRefresh();
        // The commodity image may be a URL string or a drawable resource id; any other type leaves
        // the previous image in place.
        if (duelInfo.getCommodityImage() instanceof String) {
            ImageLoader.load(commodityIconView.getContext(), (String) duelInfo.getCommodityImage(), commodityIconView);
        } else if (duelInfo.getCommodityImage() instanceof Integer) {
            commodityIconView.setImageResource((Integer) duelInfo.getCommodityImage());
        }
        commodityNameText.setText(duelInfo.getCommodityName());
        ImageLoader.loadAvatar(userAvatarView.getContext(), duelInfo.getUserAvatar(), userAvatarView);
        userIntegralText.setText(String.valueOf(duelInfo.getUserIntegral()));
        rivalNameText.setText(duelInfo.getRivalName());
        ImageLoader.loadAvatar(rivalAvatarView.getContext(), duelInfo.getRivalAvatar(), rivalAvatarView);
        rivalIntegralText.setText(String.valueOf(duelInfo.getRivalIntegral()));

        /* 提示信息可以直接获取 */
        videoIncreaseDescText.setText(duelInfo.getIncreaseByVideoDesc());
        inviteIncreaseDescText.setText(duelInfo.getIncreaseByInviteDesc());

        /* 开始倒计时 */
        startCountdown(duelInfo.getLeftTimeMillis());

        /* 免广告设置 */
        // 对手免广告状态：头像 + 标识 + 背景
        UiUtils.setVisibleOrGone(rivalExemptAdView, duelInfo.rivalHasExemptAd());
        UiUtils.setVisibleOrGone(rivalExemptAdBgView, duelInfo.rivalHasExemptAd());
        UiUtils.setVisibleOrGone(rivalExemptAdFlagView, duelInfo.rivalHasExemptAd());
        // 显示免广内置
        UiUtils.setVisibleOrGone(exemptInternalSvgaView, duelInfo.isShowExemptInternal());
        // 用户免广告状态：头像 + 标识 + 背景
        UiUtils.setVisibleOrGone(userExemptAdView, duelInfo.userHasExemptAd());
        UiUtils.setVisibleOrGone(userExemptAdBgView, duelInfo.userHasExemptAd());
        UiUtils.setVisibleOrGone(userExemptAdFlagView, duelInfo.userHasExemptAd());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_final_duel;
    }
}
