/*
 * Runs a wish-draw screen where tickets are spent on draws and topped up by watching reward ads.
 * Once the views are bound, initData fires independent requests for config, account info and the
 * reward-show list, and each callback fills the shared WishState singleton or the views. A draw is
 * allowed only if the draw button is selected and the known ticket count covers the cost stored on
 * its tag. The drawn reward is kept in currentReward, shown by ExpressOpenDrawActivity, and paid
 * out in onActivityResult. A countdown to the earliest pool expiry hides the timer and refetches
 * account info when it ends.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.ad.flow.util.AdConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.anim.AnimationBuilder;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.wish.marquee.RoundListMarqueeAdapter;
import app.wish.api.WishApi;
import app.wish.dialog.BigRewardDialog;
import app.wish.dialog.RewardPreviewDialog;
import app.wish.state.WishState;
import app.network.DataCallback;
import app.global.ActionCheckUtil;
import app.global.EventTracker;
import app.prize.state.RewardDialogs;
import app.dialog.BaseDialog;
import app.dialog.RewardDialog;
import app.dialog.RuleDialog;
import app.dialog.TipDialog;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.wish_draw.activity.ExpressOpenDrawActivity;
import cn.lanlelin.wish_draw.adapter.ExpressBoxAdapter;
import cn.lanlelin.wish_draw.event.WishDrawAccountEvent;
import cn.lanlelin.wish_draw.model.AccountWishInfoVo;
import cn.lanlelin.wish_draw.model.DrawPoolInfo;
import cn.lanlelin.wish_draw.model.WishConfigVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardShowVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.data.model.RoundListVo;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseEventFragment;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMAutoSizeStrokeTextView;
import com.zhang.library.view.XMSlideMarqueeView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public and are mostly filled by async callbacks, so each can still be null or stale
 * when a click arrives.
 */
public class WishDrawFragment extends BaseEventFragment {
    public FragmentViews views;
    public ExpressBoxAdapter expressBoxAdapter;
    public RoundListMarqueeAdapter roundAdapter;
    /**
     * Set by the drawWish callback just before ExpressOpenDrawActivity starts, and read back in
     * onActivityResult once that activity returns.
     */
    public CommonRewardVo currentReward;
    /**
     * Stays null until loadRewardShowList succeeds; while it is null the reward-show button does
     * nothing.
     */
    public List<RewardShowVo> rewardShowList;
    /**
     * Holds the running timer, if any; startCountdown cancels it before making a new one, and
     * cancelCountdown nulls it, so there is at most one.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish_draw;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // views is assigned before super.onViewCreated so that anything the base class runs from
        // there already finds the views bound.
        views = new FragmentViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        // Renders from whatever WishState already holds, showing 0 tickets and a disabled draw
        // button if nothing is cached; fetchAccountInfo reruns it once fresh data arrives, and the
        // four requests may finish in any order.
        refreshTicketInfo();
        loadWishConfig();
        fetchAccountInfo();
        loadRewardShowList();
    }

    @Override
    public void initView() {
        DisplayUtils.fitStatusBar(views.ruleIcon);
        views.prizePreview.setAdapter(ensureExpressBoxAdapter());
        // Every clickable view routes to this fragment's onClick, which switches on the view id.
        views.ruleIcon.setOnClickListener(this);
        views.previewView.setOnClickListener(this);
        views.bigRewardImage.setOnClickListener(this);
        views.increaseCountAnim.setOnClickListener(this);
        views.cardDrawImage.setOnClickListener(this);
        views.expressBoxImage.setOnClickListener(this);
        views.rewardShowImage.setOnClickListener(this);

        Animation animation = AnimationBuilder.createSwingAnimation(0, 10, 2000L, 3);
        views.expressBoxImage.startAnimation(animation);

        // Scrolls to the bottom only after the first layout pass, when the content height is
        // known; the listener removes itself first so later layout passes don't jump the scroll
        // back down.
        views.rootScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                views.rootScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                views.rootScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Creates one adapter lazily and reuses it, so the prize preview list, loadWishConfig (which
     * writes its data) and the preview dialog (which reads it) all share the same data holder.
     */
    public final ExpressBoxAdapter ensureExpressBoxAdapter() {
        if (expressBoxAdapter == null) {
            expressBoxAdapter = new ExpressBoxAdapter();
        }
        return expressBoxAdapter;
    }

    /**
     * The list is used only on the first call; later calls return the existing adapter and ignore
     * the argument.
     */
    public final RoundListMarqueeAdapter createRoundAdapter(List<RoundListVo> roundListVos) {
        if (roundAdapter == null) {
            roundAdapter = new RoundListMarqueeAdapter(roundListVos);
        }
        return roundAdapter;
    }

    public final void loadRewardShowList() {
        // On success the payload is cast to a reward-show list; errors are ignored, which leaves
        // rewardShowList as it was.
        WishApi.loadRewardShowList(context, new ResponseCallback() {

            @Override
            public void onSuccessResponse(Object object) {
                AppResponseDto appResponseDto = (AppResponseDto) object;
                if (appResponseDto == null) {
                    return;
                }
                rewardShowList = (List<RewardShowVo>) appResponseDto.data;
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * On success, copies the ad-push settings into WishState, stores the rule text and draw cost
     * on view tags for onClick and drawWish to read, refreshes the prize preview and starts the
     * banner; a null response or null config changes nothing.
     */
    public final void loadWishConfig() {
        WishApi.loadWishConfig(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                AppResponseDto appResponseDto = (AppResponseDto) object;
                if (appResponseDto == null) {
                    return;
                }
                WishConfigVo wishConfigVo = (WishConfigVo) appResponseDto.data;
                if (wishConfigVo == null) {
                    return;
                }
                WishState.getInstance().wishPushNeedAd = wishConfigVo.wishPushNeedAd;
                WishState.getInstance().wishPushProbability = wishConfigVo.wishPushProbability;

                views.ruleIcon.setTag(wishConfigVo.getWishRule());
                // The draw button keeps the ticket cost for one draw
                views.cardDrawImage.setTag(wishConfigVo.getConsumeTicketNum());
                // Writing into the shared adapter's holder means the preview dialog opened later
                // shows this same list.
                ensureExpressBoxAdapter()
                        .getDataHolder().setDataList(wishConfigVo.getRewardPreviews());
                views.prizePreview.c();

                views.bannerView.setAdapter(createRoundAdapter(wishConfigVo.getRoundListVos()));
                views.bannerView.start();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Guards against a layout without the increase-count view, since findViewById would have
        // left the field null.
        if (views.increaseCountAnim != null) {
            views.increaseCountAnim.x(true);
        }
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * The account event only re-renders from WishState and does not refetch; any other event type
     * is ignored here.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof WishDrawAccountEvent) {
            refreshTicketInfo();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rule:
                RuleDialog ruleDialog = new RuleDialog(activity, "tp012");
                // The rule text is read back from the tag set in loadWishConfig.
                ruleDialog.setContent(String.valueOf(v.getTag()));
                ruleDialog.show();
                break;
            case R.id.view_preview:
                RewardPreviewDialog rewardPreviewDialog = new RewardPreviewDialog(activity);
                rewardPreviewDialog.setRewards(ensureExpressBoxAdapter()
                        .getDataHolder().b());
                rewardPreviewDialog.show();
                // The interstitial is requested right after the preview dialog is shown, with a
                // null callback.
                ActionCheckUtil.showInterstitialAd(activity, "cp002", null);
                break;
            case R.id.iv_big_reward:
                showBigRewardDialog();
                break;
            case R.id.iv_increase_count:
                watchAdForIncrease();
                break;
            // Both the draw button and the express box start the same draw.
            case R.id.iv_card_draw:
            case R.id.iv_express_box:
                drawWish();
                break;
            case R.id.iv_reward_show:
                if (rewardShowList != null) {
                    RewardDialog.showRewards(activity, rewardShowList);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Runs for any result regardless of requestCode or resultCode; the only gate is that
     * currentReward holds at least one reward.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentReward == null || ListUtils.isEmpty(currentReward.getRewardVos())) {
            return;
        }

        // Only the first reward decides the big-reward dialog: if its key is "lucky_card",
        // BigRewardDialog opens with auto-select even when later rewards are ordinary.
        RewardVo rewardVo = currentReward.getRewardVos().get(0);
        boolean isRealReward = false;
        if ("entity".equals(rewardVo.getRewardKey())
                || "special_entity".equals(rewardVo.getRewardKey())
                || "lucky_card".equals(rewardVo.getRewardKey())) {
            isRealReward = true;
        }
        // The reward is handed to RewardDialogs before the big-reward or upgrade dialogs are
        // shown.
        RewardDialogs.handleReward(currentReward);

        if (isRealReward) {
            BigRewardDialog bigRewardDialog = new BigRewardDialog(activity);
            bigRewardDialog.setAutoSelect(true);
            bigRewardDialog.show();
        }

        // The upgrade dialog is checked last, so a level-up appears after any big-reward dialog.
        if (currentReward.isLevelUp()) {
            RewardDialogs.showUpgradeDialog(activity, currentReward.getUpgradeVo(), null);
        }
    }

    /**
     * With no cached account info this does nothing at all; with info but no draw pools it shows a
     * toast instead of the dialog.
     */
    public final void showBigRewardDialog() {
        AccountWishInfoVo wishInfoVo = WishState.getInstance().getAccountWishInfo();
        if (wishInfoVo == null) {
            return;
        }
        if (ListUtils.isEmpty(wishInfoVo.getDrawPoolInfoList())) {
            ToastUtils.show(AppContext.getString(R.string.wish_draw_no_big_reward));
            return;
        }
        BigRewardDialog bigRewardDialog = new BigRewardDialog(activity);
        bigRewardDialog.show();
    }

    /**
     * Two gates apply. The selected state mirrors hasDrawTicket from the last refresh, and the
     * cost on the tag must not exceed WishState's ticket count. If config hasn't loaded the tag is
     * null and the cost is 1. Example: tag 3 with 2 tickets shows the not-enough dialog.
     */
    public final void drawWish() {
        if (!views.cardDrawImage.isSelected()) {
            showTicketNotEnoughDialog();
            return;
        }
        int consumeTicketNum = views.cardDrawImage.getTag() == null ? 1 : (int) views.cardDrawImage.getTag();
        if (WishState.getInstance().getTicketNum() < consumeTicketNum) {
            showTicketNotEnoughDialog();
            return;
        }
        WishApi.drawCard(activity, new DataCallback<CommonRewardVo>() {

            @Override
            public void handleData(CommonRewardVo data) {
                currentReward = data;
                // The ticket is deducted locally only after the server returns a reward, and after
                // the open-draw activity has been launched.
                ExpressOpenDrawActivity.startForResult(WishDrawFragment.this, currentReward);
                WishState.getInstance().consumeTicket(consumeTicketNum);
                EventTracker.recordDraw();
            }

        });
    }

    /**
     * When AdConfig.confirmBeforeAd is false the ad starts straight away, with no confirmation
     * dialog.
     */
    public final void showTicketNotEnoughDialog() {
        if (!AdConfig.confirmBeforeAd) {
            watchAdForIncrease();
            return;
        }
        TipDialog tipDialog = new TipDialog(activity, "tp033");
        tipDialog.setContent(AppContext.getString(R.string.wish_draw_ticket_not_enough));
        tipDialog.setConfirmText(AppContext.getString(R.string.widh_draw_watch_ad_get_ticket));
        tipDialog.setCancelText(AppContext.getString(R.string.text_cancel));
        tipDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                watchAdForIncrease();
            }
        });
        tipDialog.show();
    }

    /**
     * The increase button is disabled while the ad plays and the ticket request runs, which blocks
     * repeat taps; each of the three callbacks below enables it again.
     */
    public final void watchAdForIncrease() {
        views.increaseCountAnim.setEnabled(false);
        ActionCheckUtil.playAdVideo(activity, "sp014", new ResponseCallback() {

            @Override
            public void onSuccessResponse(Object object) {
                WishApi.increaseTicket(activity, new ResponseCallback() {

                    @Override
                    public void onSuccessResponse(Object object) {
                        // Re-enabled before the null check so the button comes back even when the
                        // response is empty.
                        views.increaseCountAnim.setEnabled(true);
                        AppResponseDto appResponseDto = (AppResponseDto) object;
                        if (appResponseDto == null) {
                            return;
                        }
                        CommonRewardVo commonRewardVo = (CommonRewardVo) appResponseDto.data;
                        RewardDialogs.handleReward(commonRewardVo);
                        RewardDialogs.showReward(activity, "tp011", commonRewardVo, null);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                        views.increaseCountAnim.setEnabled(true);
                    }

                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                views.increaseCountAnim.setEnabled(true);
            }

        });
    }

    /**
     * Stores fresh account info in WishState and re-renders; called from initData and again when
     * the countdown finishes.
     */
    public final void fetchAccountInfo() {
        WishApi.getAccountWishInfo(activity, new DataCallback<AccountWishInfoVo>() {

            @Override
            public void handleData(AccountWishInfoVo data) {
                WishState.getInstance().setAccountWishInfo(data);
                refreshTicketInfo();
            }
        });
    }

    /**
     * Without account info the screen falls back to zero tickets, a disabled draw button and a
     * hidden timer. Otherwise the timer is shown only when hasRewardInfo is true, and the
     * countdown is started or cancelled to match.
     */
    public final void refreshTicketInfo() {
        AccountWishInfoVo accountWishInfoVo = WishState.getInstance().getAccountWishInfo();
        if (accountWishInfoVo == null) {
            views.countText.setText(AppContext.getString(R.string.wish_draw_coupon_count, 0));
            views.cardDrawImage.setSelected(false);
            views.timerBackground.setVisibility(View.INVISIBLE);
            views.timerText.setVisibility(View.INVISIBLE);
            return;
        }
        views.countText.setText(AppContext.getString(R.string.wish_draw_coupon_count, accountWishInfoVo.getTicketNum()));
        views.cardDrawImage.setSelected(accountWishInfoVo.hasDrawTicket());
        UiUtils.setVisibleOrInvisible(views.timerBackground, accountWishInfoVo.hasRewardInfo());
        UiUtils.setVisibleOrInvisible(views.timerText, accountWishInfoVo.hasRewardInfo());
        if (accountWishInfoVo.hasRewardInfo()) {
            startCountdown();
        } else {
            cancelCountdown();
        }
    }

    /**
     * Cancels any running timer first, so repeated refreshes never leave two timers updating the
     * same text.
     */
    public final void startCountdown() {
        cancelCountdown();
        Calendar endCalendar = Calendar.getInstance();
        // On the default lenient Calendar, hour 24 rolls over to 00:00 of the next day, so
        // endCalendar is the coming midnight in the device's time zone.
        endCalendar.set(Calendar.HOUR_OF_DAY, 24);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        AccountWishInfoVo accountWishInfoVo = WishState.getInstance().getAccountWishInfo();
        if (accountWishInfoVo == null) {
            return;
        }

        List<DrawPoolInfo> drawPoolInfoList = accountWishInfoVo.getDrawPoolInfoList();
        if (ListUtils.isEmpty(drawPoolInfoList)) {
            return;
        }

        // Earliest expiry among the first three pools: midnight for "entity", the pool's own valid time for "special_entity"
        long expiredTime = Long.MAX_VALUE;
        // Only the first three pools count; with five pools, indices 0 to 2 are checked and the
        // rest are ignored.
        int count = drawPoolInfoList.size();
        if (drawPoolInfoList.size() > 3) {
            count = 3;
        }
        for (int i = 0; i < count; i++) {
            DrawPoolInfo drawPoolInfo = drawPoolInfoList.get(i);
            if ("entity".equals(drawPoolInfo.getRewardKey())
                    && endCalendar.getTimeInMillis() < expiredTime) {
                expiredTime = endCalendar.getTimeInMillis();
            } else if ("special_entity".equals(drawPoolInfo.getRewardKey())
                    && drawPoolInfo.getValidTime() * 1000L < expiredTime) {
                expiredTime = drawPoolInfo.getValidTime() * 1000L;
            }
        }

        // Turns the absolute expiry into the remaining milliseconds, measured against server time
        // rather than the device clock.
        expiredTime -= ServerTime.getInstance().getTime();
        // An expiry already in the past hides the timer and starts nothing, and no refetch happens
        // from here.
        if (expiredTime <= 0) {
            views.timerBackground.setVisibility(View.INVISIBLE);
            views.timerText.setVisibility(View.INVISIBLE);
            return;
        }
        views.timerBackground.setVisibility(View.VISIBLE);
        views.timerText.setVisibility(View.VISIBLE);
        // Ticks once per second for the remaining duration; the first tick comes immediately, so
        // the text is filled right away.
        countDownTimer = new CountDownTimer(expiredTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 90,061,000 ms left gives 90,061 seconds, so second = 1, minute = 1 and
                // hour = 25, shown as 25:01:01.
                long seconds = millisUntilFinished / 1000;
                long second = seconds % 60;
                long minute = (seconds / 60 % 60);
                // Hours are not wrapped at 24, and %02d pads short values without cutting longer
                // ones, so long durations show their full hour count.
                long hour = seconds / 60 / 60;
                StringBuilder countText = new StringBuilder();
                countText.append(String.format(Locale.getDefault(), "%02d", hour));
                countText.append(":");
                countText.append(String.format(Locale.getDefault(), "%02d", minute));
                countText.append(":");
                countText.append(String.format(Locale.getDefault(), "%02d", second));
                views.timerText.setText(countText);
            }

            @Override
            public void onFinish() {
                views.timerBackground.setVisibility(View.INVISIBLE);
                views.timerText.setVisibility(View.INVISIBLE);
                fetchAccountInfo();
            }
        };
        countDownTimer.start();
    }

    /**
     * Safe to call repeatedly; nulling the field lets the next call and startCountdown see that no
     * timer is running.
     */
    public final void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Holds the views looked up once from the inflated layout, so later code doesn't repeat
     * findViewById.
     */
    public static final class FragmentViews {
        public XMAutoHeightImageView ruleIcon;
        public XMSlideMarqueeView prizePreview;
        public View previewView;
        public VerticalBannerView bannerView;
        public XMAutoHeightImageView expressBoxImage;
        public XMAutoHeightImageView bigRewardImage;
        public SVGAImageView increaseCountAnim;
        public XMAutoHeightImageView cardDrawImage;
        public NestedScrollView rootScroll;
        public XMAutoSizeStrokeTextView countText;
        public XMAutoSizeStrokeTextView timerText;
        public XMAutoHeightImageView timerBackground;
        public XMAutoHeightImageView rewardShowImage;

        /**
         * Each field is filled by id from the given root; an id missing from the layout leaves
         * that field null.
         */
        public FragmentViews(View view) {
            XMAutoHeightImageView topBg = view.findViewById(R.id.iv_bg_top);
            ruleIcon = view.findViewById(R.id.iv_rule);
            XMAutoHeightImageView bannerBg = view.findViewById(R.id.iv_banner_bg);
            bannerView = view.findViewById(R.id.view_vertical_banner);
            prizePreview = view.findViewById(R.id.rv_prize_preview);
            previewView = view.findViewById(R.id.view_preview);
            view.findViewById(R.id.iv_express_box_anim);
            expressBoxImage = view.findViewById(R.id.iv_express_box);
            rewardShowImage = view.findViewById(R.id.iv_reward_show);
            Guideline bigRewardTopGuide = view.findViewById(R.id.guide_big_reward_top);
            bigRewardImage = view.findViewById(R.id.iv_big_reward);
            timerBackground = view.findViewById(R.id.iv_timer_bg);
            timerText = view.findViewById(R.id.tv_timer);
            increaseCountAnim = view.findViewById(R.id.iv_increase_count);
            cardDrawImage = view.findViewById(R.id.iv_card_draw);
            XMAutoHeightImageView countBg = view.findViewById(R.id.iv_count_bg);
            countText = view.findViewById(R.id.tv_count);
            rootScroll = view.findViewById(R.id.layout_root);
        }
    }
}
