/*
 * Shows a full-screen bidding dialog for one spike item and places bids from it. bindSpikePage
 * stores the page and requests the item's details through SpikeManager. Each successful fetch
 * replaces spikeInfo, redraws the views and restarts a countdown to the item's end time measured
 * against server time; when the countdown finishes, it triggers another fetch. A bid runs a chain
 * of local checks before calling SpikeApi, and the dialog closes on success or when either request
 * reports error code 1300. The dialog registers with EventBus in its constructor, unregisters on
 * dismiss, and refreshes the balance text on user events.
 */
package app.spike.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import app.mall.exchange.MallExchangeHelper;
import app.spike.network.SpikeApi;
import spike.manager.SpikeManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import app.global.ActionCheckUtil;
import app.global.ActivityChecker;
import app.global.ImageLoader;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.model.AccountSpikeVo;
import cn.lanlelin.spike.model.SpikeInfoVo;
import cn.lanlelin.spike.model.SpikePageVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

import com.zhang.library.view.XMAutoSizeTextView;
import com.zhang.library.view.XMCircleImageView;
import com.zhang.library.view.XMRoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 竞价弹窗
 */
public class SpikeBidDialog extends BaseDialog {


    /**
     * Holder built in createContentView; stays null until then, and every method that writes to
     * the UI reads through it.
     */
    public SpikeBidViews views;
    /**
     * Null until the first successful fetchSpikeInfo; populateSpikeInfo and startCountdown return
     * early while it is null, and bid fetches it instead of bidding.
     */
    public SpikeInfoVo spikeInfo;
    /**
     * Set by bindSpikePage; fetchSpikeInfo and both 1300 error paths read its id.
     */
    public SpikePageVo spikePage;
    /**
     * Holds the one running timer, or null when none runs; cancelCountdown clears it so a new
     * start never leaves an old timer ticking.
     */
    public CountDownTimer countDownTimer;

    @SuppressLint("WrongConstant")
    public SpikeBidDialog(@NonNull Activity context) {
        super(context);
        // The string is a placement key passed through to the base dialog's feed ad loader.
        loadFeedAd("tp050");
        // Registration here is undone in onDismiss.
        registerEventBus(true);
    }

    /**
     * Ignores a null page, so an earlier page and its info stay in place. Needs views to exist,
     * which only happens once createContentView has run.
     */
    public void bindSpikePage(SpikePageVo page) {
        if (page == null) {
            return;
        }
        this.spikePage = page;

        // Shows the page's picture and name at once; populateSpikeInfo later overwrites both with
        // the fetched values.
        ImageLoader.load(views.spikeImage.getContext(), spikePage.getPicture(), views.spikeImage);
        views.nameText.setText(spikePage.getName());

        fetchSpikeInfo();
    }

    //竞价金币不足弹窗
    public final void showBalanceInsufficientDialog(Activity activity) {
        // The second argument is a placement key handed to TipDialog. Confirm opens the mall
        // exchange flow; the cancel button only reads OK and has no listener here.
        TipDialog dialog = new TipDialog(activity, "tp002");
        dialog.setContent(AppContext.getString(R.string.spike_bid_insufficient_gold));
        dialog.setConfirmText(AppContext.getString(R.string.mall_item_increase_magic_crystal));
        dialog.setCancelText(AppContext.getString(R.string.text_ok));
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                MallExchangeHelper.claimAfterPopup(activity, "sp051");
            }
        });
        dialog.show();
    }

    public final void populateSpikeInfo() {
        if (spikeInfo == null) {
            return;
        }

        // Redraws every field from the latest spikeInfo, replacing what bindSpikePage or an
        // earlier fetch showed.
        ImageLoader.load(views.spikeImage.getContext(), spikeInfo.getPicture(), views.spikeImage);
        views.nameText.setText(spikeInfo.getName());
        views.currentPriceText.setText(String.valueOf(spikeInfo.getCurrentPrice()));

        // Without a bidder, the avatar is set to GONE so no previous bidder's image stays visible;
        // the bidder branch sets it back to VISIBLE.
        if (spikeInfo.hasBidder()) {
            views.bidderNameText.setText(spikeInfo.getNickname());
            ImageLoader.loadAvatar(views.bidderAvatar.getContext(), spikeInfo.getHeadAvatar(), views.bidderAvatar);
            views.bidderAvatar.setVisibility(View.VISIBLE);
        } else {
            views.bidderNameText.setText(R.string.spike_bid_no_bidder);
            views.bidderAvatar.setVisibility(View.GONE);
        }

        views.bidRecordText.setText(SpikeManager.getInstance().buildBidRecordText(spikeInfo.getSpikeRecords()));
        views.preparePriceText.setText(String.valueOf(spikeInfo.getAfterPrice()));

        // Restarting here means every refresh resyncs the timer to the fetched end time.
        startCountdown();
    }

    public final void startCountdown() {
        // Cancelling first keeps at most one timer alive, even when spikeInfo turns out null.
        cancelCountdown();

        if (spikeInfo == null) {
            return;
        }

        // Uses server time, not the device clock, so a wrong phone clock does not skew the
        // countdown.
        long timeLeft = spikeInfo.getEndTime() - ServerTime.getInstance().getTime();
        // An item already past its end gets no timer, and the digits keep whatever they last
        // showed, such as initData's zeros.
        if (timeLeft <= 0) return;

        countDownTimer = new CountDownTimer(timeLeft, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds, e.g. 3725000 ms gives
                // 3725 s, so 5 seconds, then 62 minutes, so 2 minutes, then 1 hour. Hours are not
                // wrapped at 24.
                long totalSeconds = millisUntilFinished / 1000;
                long seconds = totalSeconds % 60;
                totalSeconds /= 60;
                long minutes = totalSeconds % 60;
                totalSeconds /= 60;
                long hours = totalSeconds;

                views.timerHourText.setText(AppContext.getString(R.string.spike_bid_timer_value_format, hours));
                views.timerMinuteText.setText(AppContext.getString(R.string.spike_bid_timer_value_format, minutes));
                views.timerSecondText.setText(AppContext.getString(R.string.spike_bid_timer_value_format, seconds));
            }

            @Override
            public void onFinish() {
                ToastUtils.show(AppContext.getString(R.string.spike_bid_time_over));
                // Refetching after the end lets a moved end time start a fresh countdown through
                // populateSpikeInfo.
                fetchSpikeInfo();
            }
        };
        countDownTimer.start();

    }

    public final void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initData() {
        // Placeholders shown until the first fetch fills in real values.
        String zeroTime = AppContext.getString(R.string.spike_bid_timer_value_format, 0);
        views.timerHourText.setText(zeroTime);
        views.timerMinuteText.setText(zeroTime);
        views.timerSecondText.setText(zeroTime);
        views.bidRecordText.setText(R.string.spike_bid_record_empty);

        views.currentPriceText.setText("0");
        views.preparePriceText.setText("0");

        // Balance and opportunity count come from the shared managers, not from spikeInfo, so they
        // show before any fetch.
        views.balanceText.setText(String.valueOf(UserManager.getInstance().getMagicNum()));
        views.opportunityText.setText(String.valueOf(SpikeManager.getInstance().getSpikeNum()));
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        // Lets the bid record text scroll when it is longer than its box.
        views.bidRecordText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Every button routes to onClick, which dispatches by view id.
        views.ruleButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
        views.getOpportunityButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_spike_bid;
    }

    @Override
    public View createContentView() {
        // Inflates with no parent and keeps the holder in views for later updates.
        views = new SpikeBidViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.rootView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_rule:
                SpikeRuleDialog ruleDialog = new SpikeRuleDialog(getOwnerActivity());
                ruleDialog.show();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_get_opportunity:
                claimOpportunity();
                break;
            case R.id.tv_operation:
                bid();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the timer so it neither writes to the closed dialog nor fires another fetch from
        // onFinish, and balances the constructor's EventBus registration.
        cancelCountdown();
        registerEventBus(false);
        super.onDismiss(dialog);
    }

    public final void registerEventBus(boolean isRegister) {
        if (isRegister) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread so it can touch views. Only UserUIEvent matters, and the balance is
     * reread from UserManager rather than taken from the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof UserUIEvent) {
            views.balanceText.setText(String.valueOf(UserManager.getInstance().getMagicNum()));
        }
    }

    //获取竞价机会
    public final void claimOpportunity() {
        // When the limit is reached, the ad is never played. Once the ad succeeds, the account is
        // refetched, and an ad error is ignored.
        if (SpikeManager.getInstance().isIncreaseLimited()) {
            ToastUtils.show(AppContext.getString(R.string.spike_bid_opportunity_get_limited));
            return;
        }

        ActionCheckUtil.playAdVideo(getOwnerActivity(), "sp050", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                fetchOpportunity();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    //竞价
    public final void bid() {
        // With no info yet, the tap only starts a fetch, so the user must tap again to bid.
        if (spikeInfo == null) {
            fetchSpikeInfo();
            return;
        }

        // The checks run in a fixed order and the first failure wins: replenishing, exchange
        // limit, balance, opportunities, level. Only after all of them pass does the request go
        // out.
        if (spikeInfo.isReplenishing()) {
            ToastUtils.show(AppContext.getString(R.string.spike_replenishing));
            return;
        }

        if (spikeInfo.isExchangeLimited()) {
            ToastUtils.show(AppContext.getString(R.string.spike_exchange_limited));
            return;
        }

        if (!spikeInfo.isBalanceEnoughToBid()) {
            showBalanceInsufficientDialog(getOwnerActivity());
            return;
        }

        // Confirming this tip clicks the get-opportunity button, so it goes through onClick and
        // claimOpportunity and keeps that method's limit check.
        if (SpikeManager.getInstance().getSpikeNum() <= 0) {

            TipDialog tipDialog = new TipDialog(getOwnerActivity());
            tipDialog.setContent(AppContext.getString(R.string.spike_bid_insufficient_opportunity));
            tipDialog.setConfirmText(AppContext.getString(R.string.spike_bid_get_opportunity));
            tipDialog.setCancelText(AppContext.getString(R.string.text_ok));
            tipDialog.setDialogListener(new BaseDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    views.getOpportunityButton.performClick();
                }
            });
            tipDialog.show();
            return;
        }

        if (spikeInfo.isLevelLimited()) {
            ToastUtils.show(AppContext.getString(R.string.spike_bid_insufficient_level, spikeInfo.getVipLevel()));
            return;
        }

        // Sends the item id together with the version the dialog last fetched.
        SpikeApi.getSpike(getOwnerActivity(), spikeInfo.getId(), spikeInfo.getVersion(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                ToastUtils.show(AppContext.getString(R.string.spike_bid_success));

                // Stores the returned account record and marks the spike flag on the manager
                // before adjusting the balance.
                AccountSpikeVo accountSpike = (AccountSpikeVo) ((AppResponseDto) response).data;
                SpikeManager.getInstance().setAccountSpike(accountSpike);
                SpikeManager.getInstance().enableSpikeFlag();
                // The local balance is charged by negating the after-price, e.g. an after-price of
                // 30 calls addMagicNum(-30). This reads spikeInfo when the response arrives.
                int cost = spikeInfo.getAfterPrice() * -1;
                UserManager.getInstance().addMagicNum(cost);
                dismiss();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                int errorCode = bean.getErrorCode();
                // Code 1200 shows the bid-failure message and refetches so the dialog shows fresh
                // data. Code 1300 removes the item from the list and closes the dialog. Any other
                // error code does nothing.
                if (errorCode == 1200) {
                    ToastUtils.show(AppContext.getString(R.string.spike_bid_failure));
                    //刷新
                    fetchSpikeInfo();
                } else if (errorCode == 1300) {
                    ToastUtils.show(AppContext.getString(R.string.spike_bid_insufficient_stock));
                    //从活动列表中移除
                    SpikeManager.getInstance().notifyCommodityHidden(spikePage.getId());
                    dismiss();
                }
            }
        });
    }

    //加机会数
    public final void fetchOpportunity() {
        // Refreshes the account through SpikeManager, then reads the updated opportunity count
        // from it; errors are silently ignored.
        SpikeManager.getInstance().fetchSpikeAccount(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                ToastUtils.show(AppContext.getString(R.string.spike_bid_opportunity_get_success));
                views.opportunityText.setText(String.valueOf(SpikeManager.getInstance().getSpikeNum()));
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    //刷新竞价信息
    public final void fetchSpikeInfo() {

        // Needs spikePage to be set, since its id selects the item to fetch.
        SpikeManager.getInstance().fetchSpikeMessage(getOwnerActivity(), spikePage.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }

                // Replacing spikeInfo and calling populateSpikeInfo also restarts the countdown.
                spikeInfo = (SpikeInfoVo) ((AppResponseDto) response).data;
                populateSpikeInfo();

                //首次弹规则窗
                if (!ActivityChecker.isSpikeRuleShown()) {
                    SpikeRuleDialog ruleDialog = new SpikeRuleDialog(getOwnerActivity());
                    ruleDialog.show();
                    ActivityChecker.setSpikeRuleShown(true);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                int errorCode = bean.getErrorCode();
                // Code 1300 removes the item from the list and closes the dialog; any other error
                // leaves the dialog as it was.
                if (errorCode == 1300) {
                    ToastUtils.show(AppContext.getString(R.string.spike_bid_insufficient_stock));
                    //从活动列表中移除
                    SpikeManager.getInstance().notifyCommodityHidden(spikePage.getId());
                    dismiss();
                }
            }
        });
    }

    /**
     * Looks up every view of the layout once. Only the views kept in fields can be reached by the
     * dialog; the rest are held in locals inside the constructor.
     */
    public static final class SpikeBidViews {

        public View rootView;
        public TextView ruleButton;
        public ImageView closeButton;
        public XMRoundedImageView spikeImage;
        public TextView nameText;
        public TextView timerHourText;
        public TextView timerMinuteText;
        public TextView timerSecondText;
        public XMAutoSizeTextView currentPriceText;
        public TextView bidderNameText;
        public XMCircleImageView bidderAvatar;
        public TextView bidRecordText;
        public XMAutoSizeTextView preparePriceText;
        public TextView balanceText;
        public TextView opportunityText;
        public TextView getOpportunityButton;
        public TextView operationButton;

        public SpikeBidViews(View root) {
            this.rootView = root;

            FrameLayout expressContainer = root.findViewById(R.id.express_container);
            RelativeLayout bannerFeedAdContainer = root.findViewById(R.id.banner_feed_ad_contain);
            this.closeButton = root.findViewById(R.id.iv_close);

            Guideline guideRuleTop = root.findViewById(R.id.guide_rule_top);
            this.ruleButton = root.findViewById(R.id.tv_rule);

            Guideline guideImageTop = root.findViewById(R.id.guide_image_top);
            this.spikeImage = root.findViewById(R.id.iv_image);

            Guideline guideNameTop = root.findViewById(R.id.guide_name_top);
            this.nameText = root.findViewById(R.id.tv_name);

            Guideline guideTimerTop = root.findViewById(R.id.guide_timer_top);
            this.timerHourText = root.findViewById(R.id.tv_timer_hour);
            this.timerMinuteText = root.findViewById(R.id.tv_timer_minute);
            this.timerSecondText = root.findViewById(R.id.tv_timer_second);

            Guideline guideBidInfoTop = root.findViewById(R.id.guide_bid_info_top);
            this.currentPriceText = root.findViewById(R.id.tv_current_price);
            TextView bidderNameLabel = root.findViewById(R.id.tv_bidder_name_label);
            this.bidderNameText = root.findViewById(R.id.tv_bidder_name);
            this.bidderAvatar = root.findViewById(R.id.iv_bidder_avatar);
            LinearLayout layoutCurrentBidder = root.findViewById(R.id.layout_current_bidder);
            this.bidRecordText = root.findViewById(R.id.tv_bid_record);
            LinearLayout layoutBidRecord = root.findViewById(R.id.layout_bid_record);

            Guideline guidePrepareInfoTop = root.findViewById(R.id.guide_prepare_info_top);
            TextView preparePriceLabel = root.findViewById(R.id.tv_prepare_price_label);
            this.preparePriceText = root.findViewById(R.id.tv_prepare_price);
            TextView balanceLabel = root.findViewById(R.id.tv_user_balance_label);
            this.balanceText = root.findViewById(R.id.tv_user_balance);
            TextView opportunityLabel = root.findViewById(R.id.tv_bid_opportunity_label);
            this.opportunityText = root.findViewById(R.id.tv_bid_opportunity);
            this.getOpportunityButton = root.findViewById(R.id.tv_get_opportunity);

            Guideline guideOperationTop = root.findViewById(R.id.guide_operation_top);
            this.operationButton = root.findViewById(R.id.tv_operation);
        }
    }
}
