/*
 * Shows up to three reward pools from the user's wish info as tabs, each pool with a picture,
 * description, optional countdown and one action button. initData fetches the account wish info,
 * stores it in WishState and binds the first three pools to the tabs. Selecting a tab, by click or
 * automatically, calls applyReward, which fills the content area and records selectedInfo. The
 * action button either opens the invite or VIP screens or, when the selected pool's task is
 * complete, claims it through WishApi and removes the pool from WishState on success. Only one
 * CountDownTimer is kept, and it is replaced each time a pool is applied.
 */
package app.wish.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.network.DataCallback;
import app.global.EventTracker;
import app.global.ImageLoader;
import app.prize.state.RewardDialogs;
import app.global.RewardIcons;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import app.mall.exchange.MallExchangeHelper;
import app.wish.api.WishApi;
import app.wish.state.WishState;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.wish_draw.model.AccountWishInfoVo;
import cn.lanlelin.wish_draw.model.DrawPoolInfo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.ExchangeResultVo;
import cn.pribebex.dailyexpress.ui.activity.InviteActivity;
import cn.pribebex.dailyexpress.ui.activity.VipWelfareActivity;

import com.zhang.library.adapter.callback.SelectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.zhang.library.adapter.callback.SingleSelectManager;
import cn.lanlelin.quicklibrary.utils.ListUtils;

/**
 * desc:许愿大奖弹窗
 */

public class BigRewardDialog extends BaseDialog {

    /**
     * Each tab carries its DrawPoolInfo as the view tag; a null tag means the tab has no pool.
     */
    public TextView tabFirst;
    public TextView tabSecond;
    public TextView tabThird;
    public ImageView closeButton;
    public ImageView imageView;
    public TextView nameText;
    public TextView descText;
    public TextView operationButton;
    public LinearLayout timeWrapper;

    /**
     * timeWrapper is shown only for special entity pools; timeLayout inside it holds the hour,
     * minute and second digits and is hidden once the deadline has passed.
     */
    public LinearLayout timeLayout;
    public TextView remainderTitle;
    public TextView hoursText;
    public TextView minutesText;
    public TextView secondsText;
    /**
     * Only one timer is held at a time, because startCountdown cancels the previous timer before
     * it creates a new one.
     */
    public CountDownTimer countDownTimer;

    /**
     * Created lazily by getTabSelector in SINGLE_MUST_ONE mode; its listener is what turns a tab
     * selection into applyReward.
     */
    public SingleSelectManager<View> tabSelector;
    /**
     * The pool most recently applied to the content area; handleOperation checks it first for the
     * special entity case.
     */
    public DrawPoolInfo selectedInfo;
    /**
     * When true, bindPools selects the highest-index tab that has a pool after all three tabs are
     * bound.
     */
    public boolean autoSelectTab = false;

    public BigRewardDialog(@NonNull Activity activity) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
        // The dialog cannot be cancelled with back; closing goes through the close button and its
        // confirmation dialog.
        setCancelable(false);
        loadFeedAd("tp013");
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_big_reward;
    }

    @Override
    public void initViews() {
        tabFirst = findViewById(R.id.tv_tab_first);
        tabSecond = findViewById(R.id.tv_tab_second);
        tabThird = findViewById(R.id.tv_tab_third);
        closeButton = findViewById(R.id.iv_close);
        imageView = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        descText = findViewById(R.id.tv_desc);
        operationButton = findViewById(R.id.tv_operation);
        timeWrapper = findViewById(R.id.layout_time_wrapper);
        timeLayout = findViewById(R.id.layout_time);
        remainderTitle = findViewById(R.id.tv_remainder_title);
        hoursText = findViewById(R.id.tv_hours);
        minutesText = findViewById(R.id.tv_minutes);
        secondsText = findViewById(R.id.tv_seconds);

        getTabSelector().add(tabFirst);
        getTabSelector().add(tabSecond);
        getTabSelector().add(tabThird);
        closeButton.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        operationButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadWishInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == operationButton) {
            handleOperation();
        } else if (v == tabFirst || v == tabSecond || v == tabThird) {
            // Tabs with no pool, which have a null tag, ignore clicks.
            if (null != v.getTag()) {
                getTabSelector().select(v, true);
            }
        } else if (v == closeButton) {
            // The close icon asks for confirmation instead of dismissing at once.
            confirmExit();
        } else {
            super.onClick(v);
        }
    }

    public final void handleOperation() {
        // Special entity pools are never claimed here: the button opens the VIP screen when the
        // VIP level is too low and the invite screen otherwise, and the dialog closes in both
        // cases.
        if (null != selectedInfo && "special_entity".equals(selectedInfo.getRewardKey())) {
            if (!selectedInfo.vipLevelEnough()) {
                VipWelfareActivity.launch(getOwnerActivity());
            } else {
                InviteActivity.start(getOwnerActivity());
            }
            dismiss();
            return;
        }
        // The button's selected state is set from isTaskComplete in applyReward, so an unfinished
        // task sends the user to the invite screen instead of claiming.
        if (!operationButton.isSelected()) {
            InviteActivity.start(getOwnerActivity());
            dismiss();
            return;
        }
        // The claim uses the selected tab's tag, not selectedInfo; if no tab is selected or the
        // tab has no pool, the tap has no effect.
        View current = getTabSelector().f();
        if (null == current || null == current.getTag()) {
            return;
        }
        DrawPoolInfo info = (DrawPoolInfo) current.getTag();
        // Lucky cards are drawn; every other pool is exchanged.
        if (info.isLuckyCard()) {
            receiveLuckyReward(info);
        } else {
            exchangeReward(info);
        }
    }

    public final void receiveLuckyReward(final DrawPoolInfo info) {
        WishApi.drawLuckyCard(getOwnerActivity(), info.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // A null response leaves the dialog open and the pool still in WishState.
                if (data == null) {
                    return;
                }
                WishState.getInstance().removeDrawPool(info);
                // The response is cast to an AppResponseDto of CommonRewardVo, and its data goes
                // to RewardDialogs before this dialog closes.
                AppResponseDto<CommonRewardVo> callback = (AppResponseDto<CommonRewardVo>) data;
                RewardDialogs.showReward(BigRewardDialog.this.getOwnerActivity(), "tp011", callback.data, null);
                BigRewardDialog.this.dismiss();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    public final void exchangeReward(final DrawPoolInfo info) {
        // The loading indicator is dismissed in both callbacks, so every response clears it.
        LoadingUtil.show(getOwnerActivity(), false);
        WishApi.exchangeItem(getOwnerActivity(), info.getId(), new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                LoadingUtil.dismiss();
            }

            @Override
            public void onSuccessResponse(Object data) {
                LoadingUtil.dismiss();
                // On success the pool is removed from WishState and this dialog closes before the
                // exchange result is followed up.
                WishState.getInstance().removeDrawPool(info);
                BigRewardDialog.this.dismiss();
                AppResponseDto<ExchangeResultVo> callback = (AppResponseDto<ExchangeResultVo>) data;
                // When the result carries data, its id is passed to
                // MallExchangeHelper.exchangeMultiple as a one-item list.
                if (callback != null && callback.data != null) {
                    List<Integer> ids = new ArrayList<>();
                    ids.add(callback.data.id);
                    MallExchangeHelper.exchangeMultiple(BigRewardDialog.this.getOwnerActivity(), ids, new ResponseCallback() {
                        @Override
                        public void onErrorResponse(ResponseBean responseBean) {
                        }

                        @Override
                        public void onSuccessResponse(Object data) {
                        }
                    });
                }
            }
        });
    }

    public final void loadWishInfo() {
        WishApi.getAccountWishInfo(getOwnerActivity(), new DataCallback<AccountWishInfoVo>() {
            @Override
            public void handleData(AccountWishInfoVo data) {
                // The fresh info is stored in WishState first, then its pool list is bound, then
                // EventTracker is notified.
                WishState.getInstance().setAccountWishInfo(data);
                bindPools(data.getDrawPoolInfoList());
                EventTracker.notifyWishInfoChanged();
            }
        });
    }

    /**
     * Returns this so the call can be chained on a new dialog.
     */
    public BigRewardDialog setAutoSelect(boolean auto) {
        autoSelectTab = auto;
        return this;
    }

    public final SingleSelectManager<View> getTabSelector() {
        if (tabSelector == null) {
            tabSelector = new SingleSelectManager<>();
            tabSelector.setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
            tabSelector.setOnSelectListener(new SelectManager.OnSelectListener<View>() {
                @Override
                public void onSelect(View view, boolean selected) {
                    // Every select or unselect updates the tab's selected state and bold weight;
                    // only a selection goes on to applyReward.
                    view.setSelected(selected);
                    ((TextView) view).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    if (!selected) {
                        return;
                    }
                    applyReward(view.getTag() == null ? null : (DrawPoolInfo) view.getTag());
                }
            });
        }
        return tabSelector;
    }

    public final void bindPools(List<DrawPoolInfo> list) {
        // Each tab is bound to the pool at its own index; a null result leaves that tab untagged
        // and skips the rest of its binding.
        DrawPoolInfo first = ListUtils.getItem(list, 0);
        bindFirstTab(first);
        DrawPoolInfo second = ListUtils.getItem(list, 1);
        bindSecondTab(second);
        DrawPoolInfo third = ListUtils.getItem(list, 2);
        bindThirdTab(third);

        // Auto-select picks the highest-index tab that has a pool. For example, with two pools it
        // selects the second tab, after bindFirstTab has already selected the first.
        if (autoSelectTab) {
            if (null != third) {
                getTabSelector().select(tabThird, true);
            } else if (null != second) {
                getTabSelector().select(tabSecond, true);
            } else if (null != first) {
                getTabSelector().select(tabFirst, true);
            }
        }
    }

    public final void bindFirstTab(DrawPoolInfo info) {
        tabFirst.setTag(info);
        if (null == info) {
            return;
        }
        tabFirst.setVisibility(View.VISIBLE);
        tabFirst.setText(info.getRewardName());
        applyReward(info);
        // Binding the first pool also applies its content, selects its tab and starts its
        // countdown, so the first pool is what shows by default.
        getTabSelector().select(tabFirst, true);
        startCountdown(info);
    }

    public final void bindSecondTab(DrawPoolInfo info) {
        tabSecond.setTag(info);
        if (null == info) {
            return;
        }
        tabSecond.setVisibility(View.VISIBLE);
        tabSecond.setText(info.getRewardName());
    }

    public final void bindThirdTab(DrawPoolInfo info) {
        tabThird.setTag(info);
        if (null == info) {
            return;
        }
        tabThird.setVisibility(View.VISIBLE);
        tabThird.setText(info.getRewardName());
    }

    public final void startCountdown(DrawPoolInfo info) {
        // Any running timer is cancelled first, so switching pools never leaves an old countdown
        // writing to the shared time views.
        cancelCountdown();
        if ("special_entity".equals(info.getRewardKey())) {
            // getValidTime is multiplied by 1000 and compared with ServerTime as milliseconds. For
            // example, a deadline 90 seconds past the server time gives a remainder of 90000.
            long deadline = info.getValidTime() * 1000L;
            timeWrapper.setVisibility(View.VISIBLE);
            long remainder = deadline - ServerTime.getInstance().getTime();
            // A deadline at or before the server time shows the fixed expired text and starts no
            // timer.
            if (remainder <= 0) {
                timeLayout.setVisibility(View.GONE);
                remainderTitle.setText("有效时间：活动已过期");
                return;
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                remainderTitle.setText(AppContext.getString(R.string.big_reward_remainder_time_text));
            }
            // Ticks every 1000 ms over the remaining time; onFinish switches to the same expired
            // state used above.
            countDownTimer = new CountDownTimer(remainder, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into hours, minutes and seconds. For example,
                    // 3725000 ms gives 3725 s, which becomes 5 seconds, 62 minutes, 2 minutes and
                    // 1 hour, shown as 01, 02, 05. Hours have no cap at 24.
                    long remainingSeconds = millisUntilFinished / 1000;
                    long seconds = remainingSeconds % 60;
                    long remainingMinutes = remainingSeconds / 60;
                    long minutes = remainingMinutes % 60;
                    long hours = remainingMinutes / 60;

                    String formattedHours = String.format(Locale.getDefault(), "%02d", hours);
                    String formattedMinutes = String.format(Locale.getDefault(), "%02d", minutes);
                    String formattedSeconds = String.format(Locale.getDefault(), "%02d", seconds);
                    hoursText.setText(formattedHours);
                    minutesText.setText(formattedMinutes);
                    secondsText.setText(formattedSeconds);
                }

                @Override
                public void onFinish() {
                    timeLayout.setVisibility(View.GONE);
                    remainderTitle.setText("有效时间：活动已过期");
                }
            };
            countDownTimer.start();
        } else {
            timeWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * The field is set back to null so that later calls see no timer.
     */
    public final void cancelCountdown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void applyReward(DrawPoolInfo info) {
        // A null pool, such as a selected tab with no tag, leaves the content unchanged.
        if (null == info) {
            return;
        }
        selectedInfo = info;
        startCountdown(info);
        // Special entity rewards set their own description and button text and return early, so
        // the button's selected state is left unchanged for them.
        if (info.isSpecialEntityReward()) {
            ImageLoader.load(imageView.getContext(), info.getRewardPicture(), imageView);
            ForegroundColorSpan highLightSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_big_reward_desc_high_light));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString wrapper;
            if (info.vipLevelEnough()) {
                // Remaining invites never show below 1. For example, needing 5 with 5 made gives
                // 0, which is shown as 1.
                int restInvite = info.getNeedInviteNum() - info.getInviteNumNow();
                restInvite = restInvite > 0 ? restInvite : 1;
                wrapper = new SpannableString(restInvite + "位");
                wrapper.setSpan(highLightSpan, 0, wrapper.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append("邀请").append(wrapper).append("有效好友即可立刻发货\n有效好友:累计观看视频10个");
                operationButton.setText(AppContext.getString(R.string.wish_draw_big_reward_operation_invite));
            } else {
                wrapper = new SpannableString(info.getNeedVipLevel() + "级");
                wrapper.setSpan(highLightSpan, 0, wrapper.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append("在有限期内，\n达到VIP ").append(wrapper).append("即可包邮兑换");
                operationButton.setText(AppContext.getString(R.string.wish_draw_big_reward_operation_upgrade_vip));
            }
            nameText.setText(info.getRewardName());
            descText.setText(stringBuilder);
            stringBuilder.clearSpans();
            stringBuilder.clear();
            wrapper.removeSpan(highLightSpan);
            return;
        }
        // Other pools use the invite label by default; a completed task replaces it with the
        // receive label below.
        int operation = R.string.wish_draw_big_reward_operation_invite;
        if (info.isEntityReward()) {
            // Entity rewards show their picture and an invite progress line formatted with
            // getNeedInviteNum.
            showInviteProgress(info, AppContext.getString(R.string.wish_draw_big_reward_desc, info.getNeedInviteNum()));
        } else {
            int resId = RewardIcons.getIconRes(info.getRewardKey());
            imageView.setImageResource(resId);
            String desc = null;
            // Lucky cards get their fixed description with the "3%" substring highlighted; indexOf
            // finds where it starts, and the span covers its two characters.
            if (info.isLuckyCard()) {
                desc = AppContext.getString(R.string.wish_draw_lucky_card_desc);
                SpannableString ss = new SpannableString(desc);
                int index = desc.indexOf("3%");
                ForegroundColorSpan span = new ForegroundColorSpan(AppContext.getColor(R.color.color_big_reward_desc_high_light));
                ss.setSpan(span, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                descText.setText(ss);
                ss.removeSpan(span);
            } else {
                descText.setText(desc);
            }
        }

        nameText.setText(info.getRewardName());
        operationButton.setText(AppContext.getString(info.isTaskComplete()
                ? R.string.wish_draw_big_reward_operation_receive : operation));
        // Selected marks the button as claimable, and handleOperation reads this to choose between
        // claiming and inviting.
        operationButton.setSelected(info.isTaskComplete());
    }

    public final void showInviteProgress(DrawPoolInfo info, String text) {
        ImageLoader.load(imageView.getContext(), info.getRewardPicture(), imageView);
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_big_reward_desc_high_light));
        // Appends the current and needed counts after text with the current count highlighted, for
        // example text followed by (2/5).
        SpannableString wrapper = new SpannableString(String.valueOf(info.getInviteNumNow()));
        wrapper.setSpan(highLightSpan, 0, wrapper.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text).append("(").append(wrapper).append("/").append(String.valueOf(info.getNeedInviteNum())).append(")");
        descText.setText(stringBuilder);
        stringBuilder.clearSpans();
        stringBuilder.clear();
        wrapper.removeSpan(highLightSpan);
    }

    public final void confirmExit() {
        // Confirming opens the invite screen and dismisses this dialog; the other button dismisses
        // it without opening anything.
        TipDialog dialog = new TipDialog(getOwnerActivity(), "tp032");
        dialog.setContent(AppContext.getString(R.string.wish_draw_big_reward_exit_tip));
        dialog.setConfirmText(AppContext.getString(R.string.wish_draw_big_reward_exit_confirm));
        dialog.setCancelText(AppContext.getString(R.string.wish_draw_big_reward_exit_cancel));
        dialog.setDialogListener(new DialogListener() {
            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onConfirm() {
                InviteActivity.start(getOwnerActivity());
                dismiss();
            }
        });
        dialog.show();
    }

}
