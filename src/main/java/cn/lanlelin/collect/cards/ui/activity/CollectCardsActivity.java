/*
 * Drives a card-collecting screen that switches between a list of selectable activities and the
 * detail of the one the user has joined. Server results from DebrisApi are stored in the shared
 * activityInfo field. refreshPage reads that field to choose the visible panel, recolour the page,
 * start the countdown and fill the card grid, task list and universal-card view. Most user actions
 * (draw, invite, charge, exchange, claim, join) send a DebrisApi request and then reload
 * participation info, so the page is rebuilt from server state rather than patched locally.
 * Ad-gated actions only go ahead inside the success callback of ActionCheckUtil.playAdVideo.
 * LifecycleManager callbacks registered in onCreate report a pending share task once this activity
 * is reported again.
 */
package cn.lanlelin.collect.cards.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.api2.AppApi;
import app.api2.ShareHelper;
import app.event.LifecycleManager;
import app.global.ActionCheckUtil;
import app.global.DebugLog;
import app.global.ImageLoader;
import app.prize.state.RewardDialogs;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import app.debris.DebrisApi;
import app.collect.banner.CollectCardBannerAdapter;
import app.collect.dialog.CollectCardSuccessDialog;
import app.collect.dialog.ConfirmCollectCardDialog;
import app.collect.dialog.DebrisRewardDialog;
import app.collect.dialog.SelectCollectCardDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import cn.lanlelin.collect.cards.model.ChargingDto;
import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.collect.cards.model.RewardDebrisWindowVo;
import cn.lanlelin.collect.cards.model.SynthesisUserDto;
import cn.lanlelin.collect.cards.model.event.CommitDataSuccessEvent;
import cn.lanlelin.collect.cards.model.event.UnSubmitDataEvent;
import cn.lanlelin.collect.cards.ui.widget.Collect9CardView;
import cn.lanlelin.collect.cards.ui.widget.CollectCardMineV2View;
import cn.lanlelin.collect.cards.ui.widget.CollectCardTaskView;
import cn.lanlelin.collect.cards.ui.widget.SelectActivityView;
import cn.lanlelin.collect.cards.ui.widget.UniversalCardView;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.SignInEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 集卡
 */
public class CollectCardsActivity extends BaseEventActivity implements LifecycleManager.ActivityListener, LifecycleManager.ResumeListener {

    /**
     * Its title text and background colour are set in refreshPage from the joined activity.
     */
    TitleNavigationbar titleBar;//顶部导航栏

    /**
     * Receives the same theme colour as the title bar, so the whole page follows the activity's
     * colour.
     */
    View rootView;

    /**
     * Visible while a joined activity is in progress, or failed with a dialog pending; hidden
     * whenever selectView is shown.
     */
    NestedScrollView detailScrollView;
    ImageView bannerImage;

    VerticalBannerView verticalBanner;
    /**
     * Assigned in initViews, so getAdapter normally returns that same instance rather than
     * creating a new one.
     */
    CollectCardBannerAdapter adapter;

    //集卡抽奖
    CollectCardMineV2View mineCardView;
    TextView countTimeView;
    /**
     * At most one timer is live: startCountDown cancels the previous one, and onDestroy cancels
     * the last one.
     */
    CountDownTimer countDownTimer;

    Collect9CardView collect9CardView;

    TextView goodsNameView;
    TextView submitView;

    CollectCardTaskView taskView;
    UniversalCardView chargeView;

    /**
     * Kept so a later showSynthesisDialog can replace it and a CommitDataSuccessEvent can dismiss
     * it.
     */
    CollectCardSuccessDialog synthesisDialog;//合成成功

    /**
     * Panel listing selectable activities; shown by loadActivityList and hidden when a joined
     * activity is displayed.
     */
    SelectActivityView selectView;

    /**
     * Last list returned by requestRewardList, pushed into the vertical banner adapter.
     */
    List<SynthesisUserDto> synthesisUsers;
    /**
     * Central state for the page; null until the first successful load and again after
     * clearParticipation. Most handlers return early while it is null.
     */
    ParticipationActivityInfoVo activityInfo;

    /**
     * Consumed by onCreate2 or onResume: it triggers one reload of participation info, then it is
     * cleared.
     */
    boolean pendingRefresh;//分享回调后是否刷新活动信息
    /**
     * Set by shareActivity and consumed by the first lifecycle callback for this activity. That
     * callback reports task type 1 once and then clears the flag.
     */
    boolean sharePending;//分享回调后是否上报分享任务

    /**
     * Launches with no extras; everything shown is loaded from the server in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectCardsActivity.class));
    }

    /**
     * Decision order: not joined, failed, succeeded, then in progress. For example, a failed
     * activity whose needShowDialog is false goes straight to the activity list. An in-progress
     * one fills every detail widget.
     */
    private void refreshPage() {
        if (activityInfo == null) {//为空不予处理
            return;
        }
        if (!activityInfo.hasJoined()) {
            loadActivityList();
            return;
        }
        // Computed before the branches but used only on the in-progress path. A positive value
        // means the end time has not been reached yet.
        boolean needTimer = DebugLog.getRemainTime(activityInfo.getEndTime()) > 0;

        //已失败,需要弹框时弹出失败框,否则退到选择活动列表
        if (activityInfo.isFailed()) {
            // The detail panel stays visible behind the failure dialog, so the user sees the
            // failed progress.
            if (activityInfo.needShowDialog()) {
                showFailedDialog();

                selectView.setVisibility(View.GONE);
                detailScrollView.setVisibility(View.VISIBLE);
            } else {
                loadActivityList();
            }
            return;
        }
        //已成功 退到选择活动列表
        if (activityInfo.isSuccess()) {
            loadActivityList();
            return;
        }

        //未失败 未成功
        selectView.setVisibility(View.GONE);
        detailScrollView.setVisibility(View.VISIBLE);

        // The synthesis dialog opens on top, but the code below still fills the page behind it.
        if (activityInfo.needSubmitData()) {
            showSynthesisDialog();
        }

        String title = activityInfo.getActivityInfoVo().getTitle();
        titleBar.setTitleText(AppContext.getString(R.string.title_collect_card, title));

        ImageLoader.load(activity, activityInfo.getActivityInfoVo().getHeadImgUrl(), bannerImage);

        //随主题变化颜色
        int color;
        // Color.parseColor throws on a null or unrecognised string, and catching Exception covers
        // both cases, falling back to a fixed resource colour.
        try {
            color = Color.parseColor(activityInfo.getActivityInfoVo().getColor());
        } catch (Exception e) {
            e.printStackTrace();
            color = AppContext.getColor(cn.lanlelin.adunion.R.color.colorPrimaryDark);
        }
        titleBar.setBackgroundColor(color);
        rootView.setBackgroundColor(color);

        goodsNameView.setText(String.format("集满可兑换%s", title));

        // Skipped when no time remains, so no timer is built with a zero or negative duration.
        if (needTimer) {
            startCountDown();
        }
        // Each widget gets the whole activityInfo and reads its own fields from it.
        collect9CardView.setDatas(activityInfo);

        updateSubmitButton();

        taskView.setData(activityInfo);

        // Passes the universal card's charge level and its exchange status.
        chargeView.bindData(activityInfo.getUniversalCardRate(), activityInfo.getUniversalCardExchangeStatus());//通用卡 充电电量+兑换状态
    }

    /**
     * Enables the submit button only when every normal debris entry holds at least cardGroupNum
     * pieces. For example, with req 3 and counts 3, 4, 2, the button is disabled. Entries where
     * isNormalDebris is false are not counted. A null or empty list returns early and leaves the
     * button as it was.
     */
    private void updateSubmitButton() {
        if (activityInfo == null || activityInfo.getDebridDetailVoList() == null || activityInfo.getDebridDetailVoList().isEmpty()) {
            return;
        }
        //是否已经集齐
        int req = activityInfo.getActivityInfoVo().getCardGroupNum();

        List<ParticipationActivityInfoVo.DebrisDetailVo> list = activityInfo.getDebridDetailVoList();
        boolean gain = true;
        for (ParticipationActivityInfoVo.DebrisDetailVo debridDetailVo : list) {
            // Non-normal debris is ignored, so it never blocks synthesis.
            if (debridDetailVo.isNormalDebris()) {
                if (debridDetailVo.getNum() < req) {
                    gain = false;
                    break;
                }
            }
        }
        String text = "合成" + activityInfo.getActivityInfoVo().getTitle();
        submitView.setText(text);
        submitView.setEnabled(gain);
    }

    /**
     * Lazily creates an empty adapter only if initViews has not already assigned one.
     */
    private CollectCardBannerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CollectCardBannerAdapter(new ArrayList<>());
        }
        return adapter;
    }

    /**
     * Must run after initViews has looked up every child view, since it calls setters on them
     * directly.
     */
    private void bindCallbacks() {

        /* 选择新一轮活动赋卡 */
        selectView.setCallback(new SelectActivityView.SelectionListener() {
            @Override
            public void onSelected(DebrisCollectionDto collection) {
                redeemDebris(collection);//赋卡
            }
        });

        //集卡抽奖
        mineCardView.setCallback(new CollectCardMineV2View.DrawCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDrawClick() {
                // The draw request and AppApi.watchVideo run only after the ad succeeds. An ad
                // error does nothing, so no draw happens.
                ActionCheckUtil.playAdVideo(activity, "sp029", new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        fetchRewardWindow();//抽奖
                        AppApi.watchVideo(activity, null);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                });
            }
        });

        taskView.setDelegate(new CollectCardTaskView.TaskDelegate() {
            @Override
            public void onShare() {
                //分享
                shareActivity();
            }

            @Override
            public void onInvite() {
                // Invite reports task type 2 right after the ad. Sharing reports type 1 later,
                // through the lifecycle callbacks.
                ActionCheckUtil.playAdVideo(activity, "sp030", new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        reportShareReward(2);
                        AppApi.watchVideo(activity, null);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                });
            }

            @Override
            public void onReceiveReward(int rewardId) {
                //领取奖励
                claimReward(rewardId);
            }
        });

        chargeView.setCallback(new UniversalCardView.CardActionListener() {//充电回调
            @Override
            public void onSelectedClick() {
                //select card to fill quantity of electricity
                showCardSelection(1);
            }

            @Override
            public void onUnselectedClick() {
                //充电
                if (activityInfo == null) {
                    return;
                }
                ActionCheckUtil.playAdVideo(activity, "sp031", new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        chargeCards();//充电
                        AppApi.watchVideo(activity, null);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                });
            }
        });

    }

    /**
     * Sends two independent requests; the banner and the page body update in whichever order the
     * responses arrive.
     */
    public void initData() {
        /* 1.合成成功记录 */
        loadSynthesisUsers();
        /* 2.当前参与活动信息 */
        loadParticipationInfo();
    }


    private void initViews() {
        // The same title view is looked up twice; the status-bar fitting only needs the view, not
        // the field.
        DisplayUtils.fitStatusBar(findViewById(R.id.view_title));
        titleBar = findViewById(R.id.view_title);
        titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                CollectCardsActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });

        selectView = findViewById(R.id.view_select);

        detailScrollView = findViewById(R.id.view_detail);

        bannerImage = findViewById(R.id.iv_banner);

        verticalBanner = findViewById(R.id.view_vertical_banner);

        mineCardView = findViewById(R.id.collectCardDrawView);
        countTimeView = findViewById(R.id.tv_count_time);

        collect9CardView = findViewById(R.id.view_collect_card);

        goodsNameView = findViewById(R.id.tv_goods_name);
        submitView = findViewById(R.id.tv_submit);

        taskView = findViewById(R.id.view_task);
        chargeView = findViewById(R.id.view_charge);

        rootView = findViewById(R.id.tt_root_view);

        // Assigns the field at the same time, so later getAdapter calls reuse this adapter.
        verticalBanner.setAdapter(adapter = new CollectCardBannerAdapter(new ArrayList<>()));

        // The activity itself is the click listener; clicks are dispatched by id in onClick.
        findViewById(R.id.tv_finish).setOnClickListener(this);
        submitView.setOnClickListener(this);

        bindCallbacks();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch adds the page-specific actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                showRestartDialog();//重新选择福利，进度条清零
                break;
            case R.id.tv_submit:
                if (activityInfo == null) {
                    return;
                }
                //run after join activity
                if (activityInfo.needSubmitData()) {
                    showSynthesisDialog();//合成弹框
                } else {
                    confirmSynthesis();
                }
                break;
        }
    }

    /**
     * 合成卡
     */
    private void confirmSynthesis() {
        // A null response is ignored. On success the synthesis dialog opens, and its confirm
        // button triggers the reload.
        DebrisApi.requestMakeUp(activity, activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                showSynthesisDialog();//合成成功 弹框
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 分享活动
     */
    private void shareActivity() {
        if (activityInfo == null) {
            return;
        }
        String toUrl = activityInfo.getActivityInfoVo().getShareImgUrl();
        // Set before the share dialog opens, so a lifecycle callback that arrives when the user
        // returns can report the share task.
        sharePending = true; //分享成功回调之后赋为false
        ShareHelper.showShareDialog(activity, toUrl, "");
    }

    /**
     * 领取任务完成
     */
    private void claimReward(int rewardId) {
        if (activityInfo == null) {
            return;
        }

        // The reward window is shown through showRewardResult, the same path as the draw, which
        // also reloads the page.
        DebrisApi.requestTaskReward(activity, rewardId, activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                RewardDebrisWindowVo vo = ((AppResponseDto<RewardDebrisWindowVo>) response).data;
                showRewardResult(vo);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }


    private void loadSynthesisUsers() {
        // 1.最新合成成功记录表
        DebrisApi.requestRewardList(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }

                List<SynthesisUserDto> list = ((AppResponseDto<List<SynthesisUserDto>>) response).data;

                // Each success replaces the banner items and restarts the vertical scrolling.
                synthesisUsers = list;

                getAdapter().replaceItems(synthesisUsers);
                verticalBanner.start();

            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 加载 当前参与的活动信息
     */
    private void loadParticipationInfo() {
        // Main refresh point: each successful response overwrites activityInfo and rebuilds the
        // page through refreshPage.
        DebrisApi.requestJoinDetail(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }

                // If data is null, activityInfo becomes null and refreshPage returns without
                // changing any view.
                ParticipationActivityInfoVo vo = ((AppResponseDto<ParticipationActivityInfoVo>) response).data;
                activityInfo = vo;

                refreshPage();
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 加载可选活动列表，为空时提示
     */
    private void loadActivityList() {
        DebrisApi.requestActivityList(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }

                // Raw types are used because only emptiness is checked here; the list goes
                // straight to the selection view.
                List data = (List) ((AppResponseDto) response).data;
                // A non-empty list switches to the selection panel. An empty or null list only
                // shows a toast and leaves the panels unchanged.
                if (data != null && !data.isEmpty()) {
                    selectView.setActivityList(data);
                    selectView.setVisibility(View.VISIBLE);
                    detailScrollView.setVisibility(View.GONE);
                    return;
                }
                ToastUtils.show(AppContext.getString(R.string.text_activity_list_empty));
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 集卡抽奖
     */
    private void fetchRewardWindow() {
        if (activityInfo == null) {
            return;
        }

        // The draw needs both the collection id and the join id of the current participation.
        DebrisApi.requestCollectCard(activity, activityInfo.getDebriCollectionId(), activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }

                RewardDebrisWindowVo vo = ((AppResponseDto<RewardDebrisWindowVo>) response).data;
                showRewardResult(vo);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 上报任务完成
     */
    private void reportShareReward(int type) {
        if (activityInfo == null) {
            return;
        }

        // Called with type 1 after a share and type 2 after an invite. Any successful response,
        // even an empty one, triggers a reload.
        DebrisApi.requestDoTask(activity, type, activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                loadParticipationInfo();//refresh
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 结束当前活动，回到活动列表
     */
    private void clearParticipation() {
        if (activityInfo == null) {
            return;
        }
        // On success activityInfo is set to null, so refreshPage returns at once. The
        // loadActivityList call that follows is what swaps in the selection panel.
        DebrisApi.requestCloseActivity(activity, activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                activityInfo = null;
                refreshPage();
                loadActivityList();
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 选卡兑换
     */
    private void exchangeCard(int cardIdx, int cardId) {
        // Reached only from the slot-selection dialog and reads activityInfo without a guard, so
        // activityInfo must be loaded. The slot index is sent as a string.
        DebrisApi.requestExchange(activity, String.valueOf(cardIdx), activityInfo.getDebriJoinId(), cardId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // The chosen slot index is passed as the last dialog argument. The page then
                // reloads and the collect-card task is notified.
                showCardsRewardDialog(activityInfo.getActivityInfoVo().getTitle(), activityInfo.getActivityInfoVo().getCardGroupNum(), cardIdx);
                loadParticipationInfo();
                AppApi.collectCardTask(activity);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 参与活动
     *
     * @param collectionDto 选中该活动详情
     */
    private void redeemDebris(DebrisCollectionDto collectionDto) {
        // The server returns a reward window for the joined activity; its title, group size and
        // rewardId feed the card dialog.
        DebrisApi.requestJoin(activity, collectionDto.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                RewardDebrisWindowVo debrisFullVo = ((AppResponseDto<RewardDebrisWindowVo>) response).data;
                showCardsRewardDialog(debrisFullVo.getTitle(), debrisFullVo.getCardGroupNum(), debrisFullVo.rewardId);
                loadParticipationInfo();
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 通用卡充电
     */
    private void chargeCards() {
        if (activityInfo == null) {
            return;
        }
        DebrisApi.requestCharging(activity, activityInfo.getDebriCollectionId(), activityInfo.getDebriJoinId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                loadParticipationInfo();
                // The reload is requested before the toast, so the page updates even while the
                // message is on screen.
                ChargingDto chargingDto = ((AppResponseDto<ChargingDto>) response).data;
                // The percent sign is passed as an argument because a literal % in the format
                // string would need escaping. For example, a rate of 40 displays 40% as the charge
                // level.
                ToastUtils.show(String.format("恭喜您充电成功，已有%s%s电量", chargingDto.getUniversalCardRate(), "%"));
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    @Override
    public void onCreate2(Activity target) {
        // LifecycleManager notifies every registered listener about any activity, so this identity
        // check limits the work to this screen.
        if (target != this.activity) {
            return;
        }

        LogUtils.debug("DebrisFragment>>>onWeChatShareSuccess()");
        //分享任务完成
        if (sharePending) {
            reportShareReward(1);
            sharePending = false;
        }
        if (pendingRefresh) {
            loadParticipationInfo();
            pendingRefresh = false;
        }
    }

    @Override
    public void onResume(Activity target) {
        // Same filter and the same one-shot handling as onCreate2, so either callback can complete
        // a pending share.
        if (target != this.activity) {
            return;
        }

        LogUtils.debug("DebrisFragment>>>onQQShareSuccess()");
        //分享任务完成
        if (sharePending) {
            reportShareReward(1);
            sharePending = false;
        }
        if (pendingRefresh) {
            loadParticipationInfo();
            pendingRefresh = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views; the data requests then need
        // those views for their callbacks.
        setContentView(R.layout.activity_collect_cards);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);

        initViews();
        initData();

        // Registration is paired with the removals in onDestroy, so the singleton does not keep
        // calling a destroyed screen.
        LifecycleManager.getInstance().addActivityListener(this);
        LifecycleManager.getInstance().addResumeListener(this);
    }

    @Override
    public void onDestroy() {
        LifecycleManager.getInstance().removeActivityListener(this);
        LifecycleManager.getInstance().removeResumeListener(this);
        // Cancelling the timer stops onTick and onFinish from touching views or starting reloads
        // after destruction.
        if (mineCardView != null) {
            mineCardView.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        //登录 提交数据成功 未提交数据
        if (event instanceof SignInEvent || event instanceof CommitDataSuccessEvent || event instanceof UnSubmitDataEvent) {
            if (event instanceof CommitDataSuccessEvent) {
                if (synthesisDialog != null && synthesisDialog.isShowing()) {
                    synthesisDialog.dismiss();
                    synthesisDialog = null;
                }
            }
            loadParticipationInfo();//刷新
        }
    }

    /**
     * 显示 合成成功弹框
     */
    private void showSynthesisDialog() {
        // Any dialog already showing is dismissed and a new one is built, so the field tracks at
        // most one dialog.
        if (synthesisDialog != null && synthesisDialog.isShowing()) {
            synthesisDialog.dismiss();
        }
        synthesisDialog = new CollectCardSuccessDialog(activity);

        // Without activityInfo the dialog shows its default image and text.
        if (activityInfo != null) {
            //仅限最外层卡底图
            synthesisDialog.loadContentImage(activityInfo.getActivityInfoVo().getSmallImgUrl());
            synthesisDialog.setDescText(String.format("成功合成《%s》", activityInfo.getActivityInfoVo().getTitle()));
        }

        synthesisDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {//点击合成回调
                // Confirming reloads participation info, which moves the page on after synthesis.
                if (activityInfo == null) {
                    return;
                }
                loadParticipationInfo();
            }
        });
        synthesisDialog.show();
    }


    /**
     * 重新选择福利集卡，进度条清零
     */
    private void showRestartDialog() {
        // The yellow button is labelled as continuing to collect. The close callback is the one
        // that ends participation through clearParticipation.
        ConfirmCollectCardDialog restartDialog = new ConfirmCollectCardDialog(activity);
        restartDialog.setTitleIcon(R.mipmap.jieshubiaoti);
        restartDialog.setTitleText("重新选择福利，进度条清零");
        restartDialog.setYellowButtonText("不了，继续集卡");

        //仅限最外层卡底图
        if (activityInfo != null) {
            restartDialog.loadContentImage(activityInfo.getActivityInfoVo().getSmallImgUrl());
        }

        restartDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onClose() {
                super.onClose();
                clearParticipation();
            }
        });
        restartDialog.show();
    }

    /**
     * 已失败
     */
    private void showFailedDialog() {
        // The yellow button is made visible to offer a new round. Confirm opens the activity list,
        // and an action whose first argument is "close" finishes the screen.
        ConfirmCollectCardDialog failedDialog = new ConfirmCollectCardDialog(activity);
        failedDialog.setTitleIcon(R.mipmap.jikashibeibt);
        failedDialog.setTitleText("很遗憾！未在时间内完成，下期加油");

        //仅限最外层卡底图
        if (activityInfo != null) {
            failedDialog.loadContentImage(activityInfo.getActivityInfoVo().getSmallImgUrl());
        }

        failedDialog.showYellowButton();
        failedDialog.setYellowButtonText("选择新一轮福利集卡");

        failedDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                /*
                 * 进入活动列表
                 */
                loadActivityList();
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onAction(Object... obj) {
                super.onAction(obj);
                if (obj != null && obj[0].equals("close")) {
                    finish();
                }
            }
        });
        failedDialog.show();
    }

    /**
     * 赋卡弹框
     */
    private void showCardsRewardDialog(String title, int totalNum, int activityId) {
        DebrisRewardDialog rewardDialog = new DebrisRewardDialog(activity);
        // findCard looks up the matching entry in the card grid using the group size and the given
        // id, and the dialog displays it.
        rewardDialog.showReward(title, totalNum, activityId, collect9CardView.findCard(totalNum, activityId));
        rewardDialog.show();
    }

    /**
     * 抽奖结果
     *
     * @param bean 返回的实体
     *             <p>
     *             碎片赋卡的话走赋卡弹框，其余走奖品弹框
     */
    private void showRewardResult(RewardDebrisWindowVo bean) {
        // The reload runs first, so the page reflects the draw in every branch. The no-reward
        // branch returns before collectCardTask is called.
        loadParticipationInfo();
        if (bean.isNoReward()) {
            TipDialog dialog = new TipDialog(activity, "tp003");
            dialog.setContent("很遗憾，您未中奖哦，再试试吧");
            dialog.setConfirmText("知道了");
            dialog.setCancelText(null);
            dialog.show();
            return;
        } else {//有礼物
            Object dto;
            // The card dialog is used only for a card reward with a non-null rewardId that the
            // grid can find. Any other prize is wrapped in a single RewardVo and shown through
            // RewardDialogs.
            if (bean.isCardsReward() && bean.rewardId != null) {
                dto = collect9CardView.findCard(bean.getCardGroupNum(), bean.rewardId);//抽奖赋卡
            } else {
                dto = null;
            }
            if (dto != null) {//在角标中查找
                showCardsRewardDialog(bean.getTitle(), bean.getCardGroupNum(), bean.getRewardId());
            } else {//其他礼物
                List<RewardVo> list = new ArrayList<>();
                RewardVo r = new RewardVo();
                r.setRewardName(bean.getElementsName());
                r.setRewardKey(bean.getRewardType());
                r.setRewardNum(bean.getNum());

                list.add(r);

                CommonRewardVo rewardVo = new CommonRewardVo();
                rewardVo.setRewardVos(list);
                RewardDialogs.showReward(activity, "tp011", rewardVo, null);
            }
        }
        AppApi.collectCardTask(activity);
    }

    /**
     * 显示 选卡位置弹框
     */
    private void showCardSelection(int cardId) {
        SelectCollectCardDialog dialog = new SelectCollectCardDialog(activity);
        dialog.setCardData(activityInfo);
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onSubmit(Object... obj) {
                super.onSubmit(obj);
                // The dialog passes the chosen slot as its first argument; the cast unboxes it to
                // an int.
                int cardIdx = (int) obj[0];
                //兑换抽奖卡
                exchangeCard(cardIdx, cardId);
            }
        });
        dialog.show();
    }

    private void startCountDown() {
        if (activityInfo == null) {
            return;
        }
        String endTimeKey = activityInfo.getEndTime();

        //需要倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The duration is the time remaining at creation, ticking every 1000 ms. Each tick
        // recomputes from the end time instead of using millisUntilFinished, so the display
        // follows the clock. For example, 90500 ms remaining is formatted as 90 seconds.
        countDownTimer = new CountDownTimer(DebugLog.getRemainTime(endTimeKey), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long endStamp = DebugLog.getRemainTime(endTimeKey);
                // Once the end time has passed, onFinish is called directly and the timer is
                // cancelled, so the final refresh happens right away.
                if (endStamp < 0) {
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    return;
                }
                countTimeView.setText(DebugLog.formatTime(endStamp / 1000));
            }

            @Override
            public void onFinish() {
                long endStamp = DebugLog.getRemainTime(endTimeKey);
                countTimeView.setText(DebugLog.formatTime(endStamp / 1000));

                // After the end time, reloading lets the server state, now failed, decide which
                // panel and dialog to show.
                loadParticipationInfo();//刷新 现已 失败
            }
        };
        countDownTimer.start();
    }

}
