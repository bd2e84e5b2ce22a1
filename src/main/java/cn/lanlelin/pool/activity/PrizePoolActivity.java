/*
 * Runs a ten-cell prize board on which a dice draw moves a highlight around the cells. Jackpot
 * info from the server fills the cells, the pass count and the strength, and sets the highlighted
 * cell. A draw stores the reward and the rolled value and plays the dice animation; when the
 * animation ends, a runnable steps the highlight one cell every 200 ms, then shows the reward and
 * refetches the info. When strength is too low, a click plays a rewarded video first, and the
 * follow-up request adds the video reward to strength and can start the draw by itself.
 */
package cn.lanlelin.pool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import core.base.ad.ExpressAdHelper;
import app.global.ActionCheckUtil;
import app.global.EventTracker;
import app.prize.state.RewardDialogs;
import core.base.pool.api.PrizePoolApi;
import core.base.pool.res.PrizeImages;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.pool.model.JackpotInfoVo;
import cn.lanlelin.pool.model.JackpotListVo;
import cn.lanlelin.pool.model.JackpotResultVo;
import cn.lanlelin.pool.view.PrizeItemView;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.data.model.UpgradeVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

import com.zhang.library.adapter.callback.SingleSelectManager;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述:奖池
 */
public class PrizePoolActivity extends BaseActivity {
    /**
     * Opens the board from the given Context with no extras; all state is loaded from the server
     * once the screen is created.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, PrizePoolActivity.class);
        ctx.startActivity(intent);
    }

    public PrizePoolViews viewHolder;
    public ExpressAdHelper adHelper;
    public List<PrizeItemView> prizeViews;
    public List<ImageView> checkedViews;
    public SingleSelectManager<PrizeItemView> selectManager;

    /**
     * Raw step counter. It can grow past the cell count while stepping and is only turned into a
     * cell index by getCurrentPosition.
     */
    public int currentPosition;
    /**
     * drawing is true from a successful draw response until the stepping runnable finishes, and
     * blocks clicks and the back key meanwhile. insufficientStrength records that a video was
     * requested because strength was too low, so the upgrade response knows to start a draw.
     */
    public boolean drawing, insufficientStrength;
    /**
     * Steps still left for the highlight, set from the draw result value and counted down by the
     * stepping runnable.
     */
    public int remainingRolls;
    public JackpotInfoVo jackpotInfo;
    /**
     * Kept from the last draw so the reward dialog can show them once the highlight stops moving.
     */
    public RewardVo rewardVo;
    public UpgradeVo upgradeVo;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = getLayoutInflater().inflate(R.layout.activity_prize_pool, null);
        viewHolder = new PrizePoolViews(contentView);
        setContentView(viewHolder.rootView);

        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);

        // initViews must run before initData, because refreshJackpotInfo reads prizeViews and the
        // select manager that initViews sets up.
        initViews();
        initData();
    }

    public final void initViews() {
        // 沉浸式适配
        DisplayUtils.fitStatusBar(viewHolder.topLayout);

        // 初始化选中框
        checkedViews = new ArrayList<>();
        // The checked frames and the prize cells are added in the same order, so index i in
        // checkedViews is the frame for index i in prizeViews; the select callback relies on this
        // pairing.
        checkedViews.add(viewHolder.checkedView1);
        checkedViews.add(viewHolder.checkedView2);
        checkedViews.add(viewHolder.checkedView3);
        checkedViews.add(viewHolder.checkedView4);
        checkedViews.add(viewHolder.checkedView5);
        checkedViews.add(viewHolder.checkedView6);
        checkedViews.add(viewHolder.checkedView7);
        checkedViews.add(viewHolder.checkedView8);
        checkedViews.add(viewHolder.checkedView9);
        checkedViews.add(viewHolder.checkedView10);

        // 初始化视图
        prizeViews = new ArrayList<>();
        prizeViews.add(viewHolder.prizeItemView1);
        prizeViews.add(viewHolder.prizeItemView2);
        prizeViews.add(viewHolder.prizeItemView3);
        prizeViews.add(viewHolder.prizeItemView4);
        prizeViews.add(viewHolder.prizeItemView5);
        prizeViews.add(viewHolder.prizeItemView6);
        prizeViews.add(viewHolder.prizeItemView7);
        prizeViews.add(viewHolder.prizeItemView8);
        prizeViews.add(viewHolder.prizeItemView9);
        prizeViews.add(viewHolder.prizeItemView10);

        // 设置选中状态
        getSelectManager().setItems(prizeViews);
        // Starts on cell 0 so that exactly one cell is highlighted before any server data arrives.
        currentPosition = 0;
        getSelectManager().select(getCurrentPosition(), true);

        // 设置角标
        viewHolder.prizeItemView1.setCornerPosition(true);
        viewHolder.prizeItemView4.setCornerPosition(true);
        viewHolder.prizeItemView6.setCornerPosition(true);
        viewHolder.prizeItemView9.setCornerPosition(true);

        // 设置回调
        viewHolder.diceAnimView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // The static dice view already holds the image for the rolled value, set in
                // requestDraw before the animation began, so it simply replaces the animation
                // here.
                viewHolder.diceView.setVisibility(View.VISIBLE);
                viewHolder.diceAnimView.setVisibility(View.INVISIBLE);

                // Posting the shared runnable starts the step loop, which reposts itself until
                // remainingRolls reaches zero.
                AppContext.getHandler().post(getCountdownRunnable());
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });

        // The dice, its background, its caption, the animation and the draw button all lead to the
        // same draw handling in onClick. The strength row is looked up by id here because
        // PrizePoolViews does not hold it.
        viewHolder.drawOnceView.setOnClickListener(this);
        viewHolder.rankView.setOnClickListener(this);
        viewHolder.diceView.setOnClickListener(this);
        viewHolder.diceBgView.setOnClickListener(this);
        viewHolder.diceDescView.setOnClickListener(this);
        viewHolder.diceAnimView.setOnClickListener(this);
        viewHolder.backView.setOnClickListener(this);
        findViewById(R.id.ll_strength_now).setOnClickListener(this);
    }

    public final void initData() {
        // 请求广告
        loadRewardAd();

        // 初始化奖池信息
        requestJackpotInfo();
    }

    /**
     * The helper is created on the first call and reused afterwards, and the ad is placed into
     * expressContainer.
     */
    public final void loadRewardAd() {
        if (adHelper == null) {
            adHelper = new ExpressAdHelper();
        }

        adHelper.load(activity, viewHolder.expressContainer, "tp051");
    }

    /**
     * An error only dismisses the loading dialog, so no state changes and drawing stays false. On
     * success the rolled value is used twice: as the dice face image and as the number of
     * highlight steps.
     */
    public final void requestDraw() {
        LoadingUtil.show(activity, false);

        PrizePoolApi.draw(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                LoadingUtil.dismiss();
            }

            @Override
            public void onSuccessResponse(Object data) {
                LoadingUtil.dismiss();

                if (data == null) {
                    return;
                }

                JackpotResultVo resultVo = (JackpotResultVo) ((AppResponseDto) data).data;
                rewardVo = resultVo.getPrize().transformToReward();

                upgradeVo = resultVo.getUpgradeVo();

                // Example: with the highlight at index 6 and a value of 4, after the animation the
                // runnable steps to indices 7, 8 and 9 and then wraps to 0, taking 200 ms per
                // step, and then shows the reward.
                remainingRolls = resultVo.getVal();
                // The dice image is hidden while the animation plays and is shown again by the
                // animation's onFinished callback.
                viewHolder.diceView.setVisibility(View.INVISIBLE);
                viewHolder.diceView.setImageResource(PrizeImages.getImageRes(resultVo.getVal()));

                viewHolder.diceAnimView.setVisibility(View.VISIBLE);
                viewHolder.diceAnimView.s();

                // drawing is set only after the animation has started, so a response without data
                // leaves the board free for another click.
                drawing = true;
                EventTracker.trackEvent();
            }
        });
    }

    /**
     * Only a successful video leads to the upgrade request; a failure does nothing, and
     * insufficientStrength keeps whatever the click set.
     */
    public final void requestWatchVideo() {
        ActionCheckUtil.playAdVideo(activity, "sp052", new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }

            @Override
            public void onSuccessResponse(Object data) {
                requestUpgradeInfo();
            }
        });
    }

    /**
     * The local upgradeVo shadows the field, so the upgrade data kept from the last draw is not
     * replaced. The upgrade dialog is shown even when no jackpot info is loaded; only the strength
     * update below needs it.
     */
    public final void requestUpgradeInfo() {
        PrizePoolApi.upgradeInfo(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }

            @Override
            public void onSuccessResponse(Object data) {
                if (data == null) {
                    return;
                }

                UpgradeVo upgradeVo = (UpgradeVo) ((AppResponseDto) data).data;
                RewardDialogs.showUpgradeDialog(activity, upgradeVo, null);

                if (jackpotInfo == null) {
                    return;
                }

                // 更新体力值
                jackpotInfo.setHaveNum(jackpotInfo.getHaveNum() + jackpotInfo.getWatchVideoRewardNum());
                refreshJackpotInfo();

                // 体力不足的状态下，按照体力的更新，自动抽奖掷骰子
                if (insufficientStrength && !jackpotInfo.isInsufficientStrength()) {
                    insufficientStrength = false;

                    requestDraw();
                }
            }
        });
    }

    /**
     * The whole info object is replaced and the screen redrawn. Errors are ignored, so any earlier
     * info stays in use.
     */
    public final void requestJackpotInfo() {
        PrizePoolApi.jackpotInfo(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }

            @Override
            public void onSuccessResponse(Object data) {
                if (data == null) {
                    return;
                }

                jackpotInfo = (JackpotInfoVo) ((AppResponseDto) data).data;

                refreshJackpotInfo();
            }
        });
    }

    public final void refreshJackpotInfo() {
        if (jackpotInfo == null) {
            return;
        }

        viewHolder.passNumView.setText(String.valueOf(jackpotInfo.getTotalVal()));
        String haveNum = " " + jackpotInfo.getHaveNum() + " ";
        viewHolder.strengthNowView.setText(haveNum);
        // The caption shows the cost of joining one jackpot, which is taken from the loaded info.
        viewHolder.diceDescView.setText(AppContext.getString(R.string.prize_pool_dice_desc, jackpotInfo.getJoinOneJackpotCost()));

        List<JackpotListVo> list = jackpotInfo.getPrizeList();
        if (!ListUtils.isEmpty(list)) {
            // Cells are filled up to the shorter of the two lists. Example: 12 prizes fill all 10
            // cells and the last two are dropped, while 7 prizes leave cells at indices 7 to 9
            // with their earlier contents.
            for (int i = 0; i < list.size() && i < prizeViews.size(); i++) {
                JackpotListVo vo = list.get(i);
                PrizeItemView view = prizeViews.get(i);
                view.setPrizeInfo(vo);
            }
        }

        // 更新当前位置
        currentPosition = jackpotInfo.getCurrentPosition();
        getSelectManager().select(getCurrentPosition(), true);
    }

    public final int getCurrentPosition() {
        // Maps the raw counter onto a cell index. Example: a counter of 13 with 10 cells gives
        // index 3; an empty cell list gives 0.
        return ListUtils.isEmpty(prizeViews) ? 0 : currentPosition % ListUtils.size(prizeViews);
    }

    /**
     * Created on first use. Its SINGLE_MUST_ONE mode keeps exactly one cell selected, so selecting
     * a new cell deselects the previous one through the callback.
     */
    public final SingleSelectManager<PrizeItemView> getSelectManager() {
        if (selectManager == null) {
            selectManager = new SingleSelectManager<>();
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
            selectManager.setCallback(new SelectManager.SelectCallback<PrizeItemView>() {
                @Override
                public void onSelectChanged(PrizeItemView itemView, boolean selected) {
                    // Each change updates both the cell's selected state and the visibility of the
                    // checked frame at the same index. The index check skips any item that is not
                    // one of the ten cells.
                    itemView.setSelected(selected);

                    int index = prizeViews.indexOf(itemView);
                    if (index != -1) {
                        UiUtils.setVisibleOrGone(checkedViews.get(index), selected);
                    }
                }
            });
        }

        return selectManager;
    }

    public Runnable countdownRunnable;
    /**
     * One runnable instance is cached so that onDestroy can remove the same object from the shared
     * handler. Each run either takes one step or ends the draw.
     */
    public final Runnable getCountdownRunnable() {
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // With no steps left, the reward is shown, the info is fetched again (which
                    // also moves the highlight to the server position), and drawing is cleared so
                    // new draws are accepted.
                    if (remainingRolls <= 0) {
                        showRewardDialog();

                        requestJackpotInfo();
                        drawing = false;
                        return;
                    }

                    remainingRolls--;
                    currentPosition++;

                    getSelectManager().select(getCurrentPosition(), true);

                    // Reposts itself, so each step follows the previous one by 200 ms.
                    AppContext.getHandler().postDelayed(this, 200);
                }
            };
        }

        return countdownRunnable;
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored while the highlight is moving, so the step loop and the reward
        // dialog run to the end.
        if (drawing) {
            return;
        }

        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rank: {
                PrizePoolRankActivity.start(activity);
                break;
            }

            case R.id.iv_bg_dice:
            case R.id.iv_dice:
            case R.id.iv_dice_anim:
            case R.id.tv_dice_desc:
            // All dice controls share one path. Without info, the click only fetches it, and the
            // user has to click again to draw. With too little strength, a video is offered and
            // the flag makes the upgrade response start the draw. Otherwise the draw is requested
            // directly.
            case R.id.tv_draw_once: {
                if (drawing) {
                    return;
                }

                if (jackpotInfo == null) {
                    requestJackpotInfo();
                    return;
                }

                if (jackpotInfo.isInsufficientStrength()) {
                    insufficientStrength = true;
                    requestWatchVideo();
                    return;
                }

                requestDraw();
                break;
            }

            case R.id.ll_strength_now: {
                if (jackpotInfo == null) {
                    requestJackpotInfo();
                    return;
                }

                // The strength row always offers a video. The flag copies the current shortage, so
                // a draw follows the video only if strength was too low before it.
                insufficientStrength = jackpotInfo.isInsufficientStrength();
                requestWatchVideo();
                break;
            }

            default: {
                // Other ids, including the back view, go to the base class handler.
                super.onClick(view);
                break;
            }
        }
    }

    public final void showRewardDialog() {
        // The single reward from the last draw is wrapped together with its upgrade data into one
        // CommonRewardVo. If there is no reward, nothing is shown.
        if (rewardVo == null) {
            return;
        }

        CommonRewardVo commonReward = new CommonRewardVo();

        List<RewardVo> list = new ArrayList<>();
        list.add(rewardVo);

        commonReward.setRewardVos(list);
        commonReward.setUpgradeVo(upgradeVo);
        RewardDialogs.showReward(activity, "tp011", commonReward, null);
    }

    @Override
    public void onDestroy() {
        // Removes any pending step, so the runnable cannot touch views after the screen is
        // destroyed. If no runnable existed yet, the getter creates one just for this call.
        AppContext.getHandler().removeCallbacks(getCountdownRunnable());

        if (adHelper != null) {
            adHelper.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The ad helper exists only after loadRewardAd, so pause and resume are forwarded only
        // when it has been created.
        if (adHelper != null) {
            adHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adHelper != null) {
            adHelper.resume();
        }
    }

    @SuppressWarnings("unused")
    public static final class PrizePoolViews {
        public View rootView;
        public FrameLayout expressContainer;
        public TextView passNumView;
        public XMStrokeTextView strengthNowView;
        public PrizeItemView prizeItemView1, prizeItemView2, prizeItemView3, prizeItemView4, prizeItemView5;
        public PrizeItemView prizeItemView6, prizeItemView7, prizeItemView8, prizeItemView9, prizeItemView10;
        public XMStrokeTextView diceDescView; // 骰子说明文字
        public XMAutoHeightImageView diceView, diceBgView, checkedView1, checkedView2, checkedView3;
        public XMAutoHeightImageView checkedView4, checkedView5, checkedView6, checkedView7, checkedView8;
        public XMAutoHeightImageView checkedView9, checkedView10, backView, rankView;
        public XMStrokeTextView drawOnceView;
        public SVGAImageView diceAnimView;
        public ConstraintLayout topLayout;

        public PrizePoolViews(View rootView) {
            this.rootView = rootView;
            this.expressContainer = rootView.findViewById(R.id.express_container);
            RelativeLayout banner_ad_container = rootView.findViewById(R.id.banner_feed_ad_contain);
            Guideline guideTitleBottom = rootView.findViewById(R.id.guide_title_bottom);
            XMAutoHeightImageView bgPassNumView = rootView.findViewById(R.id.iv_bg_pass_num);
            this.passNumView = rootView.findViewById(R.id.tv_pass_num);
            XMAutoHeightImageView bgGridBodyView = rootView.findViewById(R.id.iv_bg_grid_body);
            this.strengthNowView = rootView.findViewById(R.id.tv_strength_now);
            ImageView strengthAddView = rootView.findViewById(R.id.iv_strength_add);
            Guideline guideGridLeft = rootView.findViewById(R.id.guide_grid_left);
            Guideline guideGridTop = rootView.findViewById(R.id.guide_grid_top);
            Guideline guideGridRight = rootView.findViewById(R.id.guide_grid_right);
            Guideline guideGridBottom = rootView.findViewById(R.id.guide_grid_bottom);

            this.prizeItemView1 = rootView.findViewById(R.id.view_prize_item_1);
            this.prizeItemView2 = rootView.findViewById(R.id.view_prize_item_2);
            this.prizeItemView3 = rootView.findViewById(R.id.view_prize_item_3);
            this.prizeItemView4 = rootView.findViewById(R.id.view_prize_item_4);
            this.prizeItemView5 = rootView.findViewById(R.id.view_prize_item_5);
            this.prizeItemView6 = rootView.findViewById(R.id.view_prize_item_6);
            this.prizeItemView7 = rootView.findViewById(R.id.view_prize_item_7);
            this.prizeItemView8 = rootView.findViewById(R.id.view_prize_item_8);
            this.prizeItemView9 = rootView.findViewById(R.id.view_prize_item_9);
            this.prizeItemView10 = rootView.findViewById(R.id.view_prize_item_10);

            this.diceBgView = rootView.findViewById(R.id.iv_bg_dice);
            this.diceDescView = rootView.findViewById(R.id.tv_dice_desc);
            this.diceAnimView = rootView.findViewById(R.id.iv_dice_anim);
            this.diceView = rootView.findViewById(R.id.iv_dice);
            this.checkedView1 = rootView.findViewById(R.id.iv_checked_1);
            this.checkedView2 = rootView.findViewById(R.id.iv_checked_2);
            this.checkedView3 = rootView.findViewById(R.id.iv_checked_3);
            this.checkedView4 = rootView.findViewById(R.id.iv_checked_4);
            this.checkedView5 = rootView.findViewById(R.id.iv_checked_5);
            this.checkedView6 = rootView.findViewById(R.id.iv_checked_6);
            this.checkedView7 = rootView.findViewById(R.id.iv_checked_7);
            this.checkedView8 = rootView.findViewById(R.id.iv_checked_8);
            this.checkedView9 = rootView.findViewById(R.id.iv_checked_9);
            this.checkedView10 = rootView.findViewById(R.id.iv_checked_10);
            this.drawOnceView = rootView.findViewById(R.id.tv_draw_once);
            this.backView = rootView.findViewById(R.id.iv_back);
            this.rankView = rootView.findViewById(R.id.iv_rank);
            this.topLayout = rootView.findViewById(R.id.layout_top);
        }
    }
}
