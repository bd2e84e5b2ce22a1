/*
 * Drives a screen with a timed stop-the-clock game, a seven-day clock-in strip, a paged list of
 * prizes with page indicators, and a single show-order entry. refreshData starts four independent
 * server loads; their callbacks fill the adapters and views and stop the pull-to-refresh spinner.
 * Clock-in, extra timing chances and prize exchange each play a rewarded video and report the
 * watch, and only then call the reward endpoint. Shared counters such as timing chances and the
 * clock-in day live in the TaskStateManager singleton, which the header and start logic read
 * before acting. The Views holder is set in onViewCreated and must exist before any loader or
 * click handler runs.
 */
package cn.lanlelin.draw.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhang.library.adapter.callback.OnItemClickCallback;
import cn.lanlelin.quicklibrary.utils.ListUtils;
import cn.lanlelin.quicklibrary.utils.DimenUtils;
import app.api2.AppApi;
import app.global.ActionCheckUtil;
import app.global.DebugLog;
import app.global.EventTracker;
import app.dialog.BaseDialog;
import app.dialog.RuleDialog;
import app.dialog.TipDialog;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.prize.api.PrizeApi;
import app.ui.dialog2.CompositeProgressDialog;
import app.ui.dialog2.LuckyDrawCompositeDialog;
import app.ui.dialog2.TomorrowRewardDialog;
import app.prize.state.RewardDialogs;
import app.prize.state.TaskStateManager;

import cn.lanlelin.draw.activity.DebrisRecordActivity;
import cn.lanlelin.draw.adapter.PrizeDebrisAdapter;
import cn.lanlelin.draw.adapter.PrizeIndicatorAdapter;
import cn.lanlelin.draw.adapter.ShowOrderAdapter;
import cn.lanlelin.draw.model.ClockInDto;
import cn.lanlelin.draw.model.ClockInRewardDto;
import cn.lanlelin.draw.model.PrizeIndicatorModel;
import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.lanlelin.draw.model.PrizeProgressVo;
import cn.lanlelin.draw.model.ShowOrderVo;
import cn.lanlelin.draw.model.TimingInfoDto;
import cn.lanlelin.draw.model.TimingRewardDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.activity.ActivityCommentsActivity;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseEventFragment;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 功能：抽奖页面
 */
public class LuckyDrawFragment extends BaseEventFragment {

    /**
     * Built lazily by getAnimator and reused for every run. It stays null until the first draw,
     * which is why updateClockInHeader null-checks it before asking whether a run is in progress.
     */
    private ValueAnimator animator;
    /**
     * Holder for the inflated views, created in onViewCreated. Every click handler and server
     * callback below dereferences it, so none of them may run before the view exists.
     */
    private Views views;

    // adapter
    private PrizeIndicatorAdapter indicatorAdapter;
    /**
     * Created lazily by its getter, so its item-click callback is registered only once.
     * loadDebrisList replaces its data on each refresh.
     */
    private PrizeDebrisAdapter debrisAdapter;
    /**
     * loadShowOrder reads this field directly, so it relies on initViews having created it through
     * getShowOrderAdapter.
     */
    private ShowOrderAdapter showOrderAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment machinery adds the returned root to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lucky_draw, container, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // One listener serves every clickable view wired in initViews, and it dispatches on the
        // view id.
        switch (v.getId()) {
            case R.id.iv_rule: {
                // The dialog is rebuilt on every tap, and its content comes from a string
                // resource.
                RuleDialog dialog = new RuleDialog(activity, "tp028");
                dialog.setContent(AppContext.getString(R.string.lucky_draw_rule_content));
                dialog.show();
                break;
            }
            case R.id.iv_debris_detail:
                DebrisRecordActivity.start(activity);
                break;
            // The operation button starts or stops a timed run, or fetches a new chance when none
            // is left; see startLuckyDraw.
            case R.id.iv_operation:
                startLuckyDraw();
                break;
            // All seven receive labels take the same path. The tag set in showClockIn is not read
            // here and no day is passed on, so which label was tapped makes no difference.
            case R.id.tv_receive_1:
            case R.id.tv_receive_2:
            case R.id.tv_receive_3:
            case R.id.tv_receive_4:
            case R.id.tv_receive_5:
            case R.id.tv_receive_6:
            case R.id.tv_receive_7:
                onClockInTapped();
                break;
            case R.id.iv_show_more:
                // The view is reported before the comments screen opens.
                AppApi.reportShowSingleData(context);
                ActivityCommentsActivity.start(activity);
                break;
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Any other event type is ignored. For a UserUIEvent the header is redrawn from
        // TaskStateManager's current state.
        if (!(event instanceof UserUIEvent)) return;
        updateClockInHeader();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be built before initViews, which attaches adapters and listeners to them.
        views = new Views(view);
        initViews();
    }

    /**
     * Animates a value from 0 to 8 over 8000 ms with a linear interpolator, so the animated value
     * equals the elapsed seconds. For example, after 2.5 s the counter reads 02.50 and the marker
     * sits at bias 2.5 / 8 = 0.3125.
     */
    private ValueAnimator getAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 8);
            animator.setDuration(8000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame pushes the elapsed seconds to both the counter text and the
                    // marker position.
                    float progress = (float) animation.getAnimatedValue();
                    setProgressView(progress);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Swaps in the running icon. updateClockInHeader skips its own icon choice
                    // while a run is active, so it does not overwrite this one.
                    views.operationStatusIcon.setImageResource(R.mipmap.huodong_bth_jieshu);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    float progress = (float) animator.getAnimatedValue();
                    // A stop at exactly 5 is nudged upward by 0.01 to 0.09. nextInt(9) yields 0 to
                    // 8, adding 1 gives 1 to 9, and dividing by 100 gives the offset, so nextInt
                    // returning 3 turns 5 into 5.04.
                    if (progress == 5) {
                        float offset = (new Random().nextInt(9) + 1) / 100.0f;
                        progress += offset;
                        DebugLog.log("欧皇出现，命中5s，随机增量" + offset + "s");
                    }

                    setProgressView(progress);
                    // Second guard for values that are not exactly 5 but still round to 05.00 on
                    // screen, such as 4.998. The text is replaced with 5 plus a fresh offset,
                    // formatted by String.valueOf rather than the 00.00 pattern.
                    String txt = views.countTimeText.getText().toString();
                    if ("05.00".equals(txt)) {
                        float offset = (new Random().nextInt(9) + 1) / 100.0f;
                        views.countTimeText.setText(String.valueOf(5 + offset));
                    }

                    // The button stays disabled until claimTimingReward gets a response, so a tap
                    // cannot start another run while the result is pending.
                    views.operationButton.setEnabled(false);
                    // After a one-second pause on the stopped value, one timing chance is consumed
                    // locally and the claim is sent.
                    AppContext.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TaskStateManager.getInstance().consumeTimingChance();

                            // The displayed text is parsed instead of the raw animator value, so
                            // the submitted time matches what the user saw. For example, 03.47
                            // parses to 3.47 and is sent as "3.47".
                            float p = Float.parseFloat(views.countTimeText.getText().toString());
                            claimTimingReward(String.valueOf(p));
                        }
                    }, 1000);
                }
            });
        }
        return animator;
    }

    /**
     * Tapping a prize with too little debris opens a tip dialog. Otherwise a confirmation dialog
     * opens, and its submit hands back a PrizeProgressVo that either reports today's limit or
     * leads to exchangePrize.
     */
    private PrizeDebrisAdapter getDebrisAdapter() {
        if (debrisAdapter == null) {
            debrisAdapter = new PrizeDebrisAdapter();
            debrisAdapter.getClickHelper().addCallback(new OnItemClickCallback<PrizeInfoDto>() {

                @Override
                public void onItemClick(View v, PrizeInfoDto prize, int pos) {
                    if (!prize.isDebrisEnough()) {
                        showDebrisNotEnoughDialog();
                        return;
                    }
                    LuckyDrawCompositeDialog dialog = new LuckyDrawCompositeDialog(activity);
                    dialog.showPrize(prize);
                    dialog.setDialogListener(new BaseDialog.DialogListener() {
                        @Override
                        public void onSubmit(Object... params) {
                            // The dialog passes its progress object as the first parameter. A null
                            // one ends the flow without any message.
                            PrizeProgressVo progress = (PrizeProgressVo) params[0];
                            if (progress == null) return;

                            if (progress.isTodayCompositeLimited()) {
                                showCompositeLimitDialog();
                                return;
                            }

                            exchangePrize(prize.getId());
                        }
                    });
                    dialog.show();
                }
            });
        }
        return debrisAdapter;
    }

    /**
     * When an indicator's selection changes, only that item is redrawn. A model no longer in the
     * list, found at index -1, is ignored.
     */
    private PrizeIndicatorAdapter getIndicatorAdapter() {
        if (indicatorAdapter == null) {
            indicatorAdapter = new PrizeIndicatorAdapter();
            indicatorAdapter.getSelectManager().g(new SelectManager.a_2<PrizeIndicatorModel>() {
                @Override
                public void a(PrizeIndicatorModel model, boolean selected) {
                    int idx = indicatorAdapter.getDataHolder().indexOf(model);
                    if (idx == -1) return;

                    indicatorAdapter.notifyItemChanged(idx);
                }
            });
        }
        return indicatorAdapter;
    }

    /**
     * Has no callbacks; it is one lazily created instance that loadShowOrder fills.
     */
    private ShowOrderAdapter getShowOrderAdapter() {
        if (showOrderAdapter == null) {
            showOrderAdapter = new ShowOrderAdapter();
        }
        return showOrderAdapter;
    }

    /**
     * Redraws the status icon and the clock-in caption from TaskStateManager. It returns early
     * while a run is animating, so the running icon stays in place.
     */
    private void updateClockInHeader() {
        if (animator != null && animator.isRunning()) return;

        // Shows the start icon when a chance is left, otherwise the icon for fetching one.
        if (TaskStateManager.getInstance().hasTimingChance()) {
            views.operationStatusIcon.setImageResource(R.mipmap.huodong_bth_kaishi);
        } else {
            views.operationStatusIcon.setImageResource(R.mipmap.huodong_icon_huoqu);
        }

        // The short phrase with the day count is embedded in the long sentence, then located by
        // indexOf so only that part is coloured. This relies on the long format keeping the short
        // phrase intact, because setSpan needs a start of zero or more.
        String clockedDay = AppContext.getString(R.string.lucky_draw_has_clocked_in_day_short, TaskStateManager.getInstance().getClockInDay());
        String txt = AppContext.getString(R.string.lucky_draw_has_clocked_in_day_long, clockedDay);
        int start = txt.indexOf(clockedDay);
        int end = start + clockedDay.length();

        SpannableString string = new SpannableString(txt);
        ForegroundColorSpan span = new ForegroundColorSpan(AppContext.getColor(R.color.color_lucky_draw_has_clocked_in_day));
        string.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.clockInDayText.setText(string);
        string.removeSpan(span);
    }

    @Override
    public void refreshData() {
        loadDebrisList();
        loadClockIn();
        loadShowOrder();
        updateClockInHeader();
    }

    private void initViews() {
        // The getters create the adapters here, which makes the later direct reads of
        // indicatorAdapter and showOrderAdapter non-null.
        views.indicatorList.setAdapter(getIndicatorAdapter());
        views.prizeList.setAdapter(getDebrisAdapter());
        views.showOrderList.setAdapter(getShowOrderAdapter());

        views.ruleIcon.setOnClickListener(this);
        views.debrisDetailIcon.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
        views.showMoreIcon.setOnClickListener(this);
        views.receive1.setOnClickListener(this);
        views.receive2.setOnClickListener(this);
        views.receive3.setOnClickListener(this);
        views.receive4.setOnClickListener(this);
        views.receive5.setOnClickListener(this);
        views.receive6.setOnClickListener(this);
        views.receive7.setOnClickListener(this);

        // Pull-to-refresh re-runs the same loads as refreshData.
        views.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Keeps the page indicator in step with the prize list once scrolling stops.
        views.prizeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = views.prizeList.getLayoutManager();
                    if (manager == null) return;

                    // Assumes the list uses a LinearLayoutManager. With three items per page, the
                    // first fully visible item picks the page: position 4 gives 4 / 3 + 1 = 2, so
                    // indicator index 1 is selected. NO_POSITION (-1) gives -1 / 3 = 0 in integer
                    // division, so index 0 is selected.
                    int pos = ((LinearLayoutManager) views.prizeList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                    // 每页3个item
                    int page = pos / 3 + 1;
                    // Reads the indicatorAdapter field, which initViews has already set.
                    indicatorAdapter.getSelectManager().select(page - 1, true);
                }
            }
        });
    }

    /**
     * Handles three cases. With a timing chance left, the button toggles the animator, and a tap
     * during a run cancels it, which submits the stopped time through onAnimationEnd. Without a
     * chance but with video quota, a rewarded video plays and its watch is reported before
     * loadTiming fetches new chances. Otherwise a toast reports the limit.
     */
    private void startLuckyDraw() {
        if (TaskStateManager.getInstance().hasTimingChance()) {
            ValueAnimator animator = getAnimator();
            if (animator.isRunning()) {
                animator.cancel();
                return;
            }
            animator.start();
            return;
        }

        if (!TaskStateManager.getInstance().canWatchTimingVideo()) {
            ToastUtils.show(AppContext.getString(R.string.fish_game_opportunity_get_limited));
            return;
        }

        // Errors at either step are swallowed, so no chance is requested unless both the video and
        // its report succeed.
        ActionCheckUtil.playAdVideo(activity, "sp033", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object rawResponse) {
                int ad = 15;

                AppApi.watchVideoV2(activity, ad, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object rawResponse) {
                        loadTiming();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });

    }

    /**
     * When clock-in is not available, TomorrowRewardDialog is shown instead of a video.
     */
    private void onClockInTapped() {
        if (!TaskStateManager.getInstance().canClockIn()) {
            new TomorrowRewardDialog(activity).show();
        } else {
            redeemClockInDay();
        }
    }

    private void redeemClockInDay() {
        // Re-checks canClockIn and stops at day 7 or later, so only day counts 0 to 6 can lead to
        // a video. For example, after six clock-ins day 6 still passes and the seventh day can be
        // claimed.
        if (!TaskStateManager.getInstance().canClockIn()) return;
        int day = TaskStateManager.getInstance().getClockInDay();
        if (day >= 7) return;

        // The claim is made only after the video plays and its watch is reported. A failure at
        // either step ends without a message.
        ActionCheckUtil.playAdVideo(activity, "sp034", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object rawResponse) {
                int ad = 17;

                AppApi.watchVideoV2(activity, ad, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object rawResponse) {
                        claimClockIn();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * Rebuilds one indicator per page of three prizes using ceiling division. Seven prizes give 7
     * / 3 = 2, plus 1 for the remainder, so 3 pages; six give exactly 2. An empty or null list
     * leaves the indicators as they were.
     */
    private void refreshIndicators() {
        List<PrizeInfoDto> prizes = getDebrisAdapter().getDataHolder().b();
        if (ListUtils.isEmpty(prizes)) return;

        List<PrizeIndicatorModel> indicatorItems = new ArrayList<>();
        // 每页3个
        int pageNum = prizes.size() / 3 + (prizes.size() % 3 == 0 ? 0 : 1);
        for (int i = 1; i <= pageNum; i++) {
            indicatorItems.add(new PrizeIndicatorModel(i));
        }

        // The selection is read before the data is replaced and applied again afterwards, so a
        // refresh keeps the same page selected.
        int selectIdx = getIndicatorAdapter().getSelectManager().getSelectedIndex();
        getIndicatorAdapter().getDataHolder().setDataList(indicatorItems);
        if (selectIdx != -1) {
            getIndicatorAdapter().getSelectManager().select(selectIdx, true);
        }
    }

    /**
     * Follows the same video-then-report chain as the other rewards. On success, loadPrizeProgress
     * fetches and shows this prize's updated progress.
     */
    private void exchangePrize(int prizeId) {
        ActionCheckUtil.playAdVideo(activity, "sp035", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object rawResponse) {
                int ad = 16;

                AppApi.watchVideoV2(activity, ad, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object rawResponse) {
                        loadPrizeProgress(prizeId);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * On success, shows the returned rewards in sequence and records the claimed day in
     * TaskStateManager. It then reloads the clock-in strip and the prize list so both reflect the
     * claim. A null response is ignored.
     */
    private void claimClockIn() {
        PrizeApi.receiveClockInReward(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object rawResponse) {
                if (rawResponse == null) return;
                AppResponseDto<ClockInRewardDto> response = (AppResponseDto<ClockInRewardDto>) rawResponse;
                ClockInRewardDto data = response.data;

                RewardDialogs.showRewardQueue(activity, data.getRewardVos(), null);
                TaskStateManager.getInstance().markClockedIn(data.getDay());

                loadClockIn();
                loadDebrisList();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * Either outcome stops the spinner. An error or a null response hides the clock-in block.
     */
    private void loadClockIn() {
        PrizeApi.loadClockInList(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                views.refreshLayout.setRefreshing(false);
                views.clockInLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccessResponse(Object rawResponse) {
                views.refreshLayout.setRefreshing(false);
                if (rawResponse == null) {
                    views.clockInLayout.setVisibility(View.GONE);
                    return;
                }
                AppResponseDto<List<ClockInDto>> response = (AppResponseDto<List<ClockInDto>>) rawResponse;
                List<ClockInDto> data = response.data;

                showClockIn(data);
            }
        });
    }

    /**
     * The progress dialog gets both the current progress and the increase from the response.
     */
    private void loadPrizeProgress(int prizeId) {
        PrizeApi.loadPrizeInfo(activity, prizeId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object rawResponse) {
                if (rawResponse == null) return;
                AppResponseDto<PrizeProgressVo> response = (AppResponseDto<PrizeProgressVo>) rawResponse;
                PrizeProgressVo data = response.data;

                CompositeProgressDialog dialog = new CompositeProgressDialog(activity);
                dialog.showIncrease(data.getProgress(), data.getUpProgress());
                dialog.show();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * After a successful video, asks the server for new timing chances and stores both counters in
     * TaskStateManager. It then clicks the operation button in code, so startLuckyDraw runs again
     * with the updated state and can start a run at once.
     */
    private void loadTiming() {
        PrizeApi.receiveTimingNum(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object rawResponse) {
                if (rawResponse == null) return;
                // The toast is centred, offset by 100 dp.
                ToastUtils.showWithGravity(AppContext.getString(R.string.fish_game_opportunity_get_successfully), Gravity.CENTER, DimenUtils.dp2px(100));

                AppResponseDto<TimingInfoDto> response = (AppResponseDto<TimingInfoDto>) rawResponse;
                TimingInfoDto data = response.data;

                TaskStateManager.getInstance().setTimingState(data.getTimingNum(), data.getTimingVideoNum());
                views.operationButton.performClick();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * Submits the stopped time string. The button disabled in onAnimationEnd is re-enabled first
     * on error, on a null response and on success alike.
     */
    private void claimTimingReward(String time) {
        PrizeApi.joinTiming(activity, time, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                views.operationButton.setEnabled(true);
            }

            @Override
            public void onSuccessResponse(Object rawResponse) {
                views.operationButton.setEnabled(true);
                if (rawResponse == null) return;

                AppResponseDto<TimingRewardDto> response = (AppResponseDto<TimingRewardDto>) rawResponse;
                TimingRewardDto data = response.data;

                // The submitted time doubles as the title of the reward dialogs. Dismissing them
                // fires a tracking event.
                RewardDialogs.showRewardQueueWithTitle(activity, time, data.getRewardVos(), new BaseDialog.DialogListener() {
                    @Override
                    public void onDismissed(DialogInterface dialog) {
                        EventTracker.trackRewardDismiss();
                    }
                });
                // Applies the remaining count from the response to TaskStateManager after the
                // earlier local consumeTimingChance call, then reloads the prize list.
                TaskStateManager.getInstance().setTimingNum(data.getTimingNum());
                loadDebrisList();
            }
        });
    }

    /**
     * Replaces the prize list and then rebuilds the indicators, whose count depends on the new
     * list's size.
     */
    private void loadDebrisList() {
        PrizeApi.loadPrizeList(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                views.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccessResponse(Object rawResponse) {
                views.refreshLayout.setRefreshing(false);
                if (rawResponse == null) return;
                AppResponseDto<List<PrizeInfoDto>> response = (AppResponseDto<List<PrizeInfoDto>>) rawResponse;
                List<PrizeInfoDto> data = response.data;

                getDebrisAdapter().getDataHolder().setDataList(data);
                refreshIndicators();
            }
        });
    }

    /**
     * Shows at most one order: the single object from the response is wrapped in a one-item list.
     * The block is made visible first and hidden again if the payload is null, so an error, a null
     * response and null data all end hidden.
     */
    private void loadShowOrder() {
        PrizeApi.loadOneShowOrder(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                views.refreshLayout.setRefreshing(false);
                views.showOrderLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccessResponse(Object rawResponse) {
                views.refreshLayout.setRefreshing(false);
                if (rawResponse == null) {
                    views.showOrderLayout.setVisibility(View.GONE);
                    return;
                }

                views.showOrderLayout.setVisibility(View.VISIBLE);

                AppResponseDto<ShowOrderVo> response = (AppResponseDto<ShowOrderVo>) rawResponse;
                ShowOrderVo data = response.data;
                if (data == null) {
                    views.showOrderLayout.setVisibility(View.GONE);
                    return;
                }
                List<ShowOrderVo> list = new ArrayList<>();
                list.add(data);
                showOrderAdapter.getDataHolder().setDataList(list);
            }
        });
    }

    /**
     * Fills the seven fixed day slots from the list, with index 0 as day 1; an empty or null list
     * hides the block. Lists longer than seven are cut at seven. With fewer entries, the remaining
     * slots keep whatever they showed before.
     */
    private void showClockIn(List<ClockInDto> data) {
        if (ListUtils.isEmpty(data)) {
            views.clockInLayout.setVisibility(View.GONE);
            return;
        }
        views.clockInLayout.setVisibility(View.VISIBLE);
        List<ImageView> dayViewList = new ArrayList<>();
        dayViewList.add(views.day1Icon);
        dayViewList.add(views.day2Icon);
        dayViewList.add(views.day3Icon);
        dayViewList.add(views.day4Icon);
        dayViewList.add(views.day5Icon);
        dayViewList.add(views.day6Icon);
        dayViewList.add(views.day7Icon);

        List<TextView> receiveViewList = new ArrayList<>();
        receiveViewList.add(views.receive1);
        receiveViewList.add(views.receive2);
        receiveViewList.add(views.receive3);
        receiveViewList.add(views.receive4);
        receiveViewList.add(views.receive5);
        receiveViewList.add(views.receive6);
        receiveViewList.add(views.receive7);

        List<TextView> debrisViewList = new ArrayList<>();
        debrisViewList.add(views.debrisNum1);
        debrisViewList.add(views.debrisNum2);
        debrisViewList.add(views.debrisNum3);
        debrisViewList.add(views.debrisNum4);
        debrisViewList.add(views.debrisNum5);
        debrisViewList.add(views.debrisNum6);
        debrisViewList.add(views.debrisNum7);

        // The number of days already clocked in, used as the zero-based index of the slot that can
        // be claimed next.
        int todayIdx = TaskStateManager.getInstance().getClockInDay();

        // 只有7天的控件
        int total = Math.min(7, data.size());
        for (int idx = 0; idx < total; idx++) {
            ClockInDto day = data.get(idx);

            // 是否高亮
            dayViewList.get(idx).setSelected(day.hasClockedIn());

            // 是否能领取
            boolean isReceivable = idx + 1 == todayIdx + 1;
            // The receivable test idx + 1 == todayIdx + 1 reduces to idx == todayIdx. With 2 days
            // clocked in, only the third slot (idx 2) shows its label. Each label is hidden first,
            // then shown only for that slot, and its tag holds the 1-based day.
            TextView receiveView = receiveViewList.get(idx);
            receiveView.setTag(idx + 1);
            receiveView.setVisibility(View.GONE);
            UiUtils.setVisibleOrGone(receiveView, isReceivable);

            // 几个碎片
            TextView debrisView = debrisViewList.get(idx);
            debrisView.setText(AppContext.getString(R.string.lucky_draw_clock_debris_num, day.getRewardNum()));
            // The debris count appears only for rewards above one piece on days not yet clocked
            // in. A claimed day or a one-piece day shows no number.
            UiUtils.setVisibleOrGone(debrisView, day.getRewardNum() > 1 && !day.hasClockedIn());
        }
    }

    /**
     * The cancel text is set to null and a close button is shown. Confirming clicks the operation
     * button, which enters the same start-or-fetch flow as a direct tap.
     */
    private void showDebrisNotEnoughDialog() {
        TipDialog dialog = new TipDialog(activity);
        dialog.setTitleText(AppContext.getString(R.string.lucky_draw_prize_debris_not_enough_title));
        dialog.setContent(AppContext.getString(R.string.lucky_draw_prize_debris_not_enough_content));
        dialog.setCancelText(null);
        dialog.showCloseButton();
        dialog.setConfirmText(AppContext.getString(R.string.lucky_draw_prize_debris_to_get));
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                views.operationButton.performClick();
            }
        });
        dialog.show();
    }

    /**
     * No listener is attached here, unlike in showDebrisNotEnoughDialog.
     */
    private void showCompositeLimitDialog() {
        TipDialog dialog = new TipDialog(activity);
        dialog.setTitleText(AppContext.getString(R.string.debris_composite_daily_limited_title));
        dialog.setContent(AppContext.getString(R.string.debris_composite_daily_limited_content_1));
        dialog.setConfirmText(AppContext.getString(R.string.lucky_draw_prize_debris_to_get));
        dialog.setCancelText(null);
        dialog.show();
    }

    /**
     * 设置进度
     *
     * @param p 进度
     */
    private void setProgressView(float p) {
        // Formats with Locale.ROOT so the decimal separator is a dot, which Float.parseFloat in
        // the delayed claim relies on. For example, 3.456 is shown as 03.46.
        DecimalFormat format = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        views.countTimeText.setText(format.format(p));

        ConstraintLayout.LayoutParams fishLp = (ConstraintLayout.LayoutParams) views.fishSpace.getLayoutParams();
        // Maps 0 to 8 seconds onto a bias of 0 to 1 along the constraint, so 4 s places the marker
        // mid-track. Setting the params again applies the new bias.
        fishLp.horizontalBias = p / 8.0f;
        views.fishSpace.setLayoutParams(fishLp);
    }

    /**
     * Looks up the layout's views once by id and exposes the ones the fragment reads or wires as
     * public fields. The remaining lookups stay local to the constructor.
     */
    public static final class Views {
        public Views(View v) {
            // header
            Guideline guideRuleTop = v.findViewById(R.id.guide_rule_top);
            XMAutoHeightImageView ivRule = v.findViewById(R.id.iv_rule);
            XMAutoHeightImageView ivMyPrizeBg = v.findViewById(R.id.iv_my_prize_bg);
            XMAutoHeightImageView ivDebrisDetail = v.findViewById(R.id.iv_debris_detail);
            RecyclerView rvIndicator = v.findViewById(R.id.rv_indicator);

            // prize操作
            Guideline guidePrizeTop = v.findViewById(R.id.guide_prize_top);
            Guideline guidePrizeBottom = v.findViewById(R.id.guide_prize_bottom);

            // prize列表
            RecyclerView rvPrize = v.findViewById(R.id.rv_prize);

            // 当前进度
            Guideline guideTimeLeft = v.findViewById(R.id.guide_time_left);
            Guideline guideTimeTop = v.findViewById(R.id.guide_time_top);
            Guideline guideTimeRight = v.findViewById(R.id.guide_time_right);
            Guideline guideTimeBottom = v.findViewById(R.id.guide_time_bottom);
            TextView tvCountTime = v.findViewById(R.id.tv_count_time);

            // 进度
            Guideline guideProgressTop = v.findViewById(R.id.guide_progress_top);
            XMAutoHeightImageView ivProgressBg = v.findViewById(R.id.iv_progress);
            Space spaceFish = v.findViewById(R.id.space_fish);

            // 操作按钮
            Guideline guideOperationTop = v.findViewById(R.id.guide_operation_top);
            ImageView ivOperation = v.findViewById(R.id.iv_operation);
            ImageView ivOperationStatus = v.findViewById(R.id.iv_operation_status);

            // 签到
            ConstraintLayout layoutHeader = v.findViewById(R.id.layout_header);
            XMAutoHeightImageView ivClockInBg = v.findViewById(R.id.iv_clock_in_bg);
            ImageView ivDay1 = v.findViewById(R.id.iv_day_1);
            TextView tvDebrisNum1 = v.findViewById(R.id.tv_debris_num_1);
            TextView tvReceive1 = v.findViewById(R.id.tv_receive_1);
            ImageView ivDay2 = v.findViewById(R.id.iv_day_2);
            TextView tvDebrisNum2 = v.findViewById(R.id.tv_debris_num_2);
            TextView tvReceive2 = v.findViewById(R.id.tv_receive_2);
            ImageView ivDay3 = v.findViewById(R.id.iv_day_3);
            TextView tvDebrisNum3 = v.findViewById(R.id.tv_debris_num_3);
            TextView tvReceive3 = v.findViewById(R.id.tv_receive_3);
            ImageView ivDay4 = v.findViewById(R.id.iv_day_4);
            TextView tvDebrisNum4 = v.findViewById(R.id.tv_debris_num_4);
            TextView tvReceive4 = v.findViewById(R.id.tv_receive_4);
            ImageView ivDay5 = v.findViewById(R.id.iv_day_5);
            TextView tvDebrisNum5 = v.findViewById(R.id.tv_debris_num_5);
            TextView tvReceive5 = v.findViewById(R.id.tv_receive_5);
            ImageView ivDay6 = v.findViewById(R.id.iv_day_6);
            TextView tvDebrisNum6 = v.findViewById(R.id.tv_debris_num_6);
            TextView tvReceive6 = v.findViewById(R.id.tv_receive_6);
            ImageView ivDay7 = v.findViewById(R.id.iv_day_7);
            TextView tvDebrisNum7 = v.findViewById(R.id.tv_debris_num_7);
            TextView tvReceive7 = v.findViewById(R.id.tv_receive_7);
            XMAutoHeightImageView ivClockInDayBg = v.findViewById(R.id.iv_clock_in_day_bg);
            TextView tvClockInDay = v.findViewById(R.id.tv_clock_in_day);
            ConstraintLayout layoutClockIn = v.findViewById(R.id.layout_clock_in);

            // show order
            XMAutoHeightImageView ivShowBg = v.findViewById(R.id.iv_show_bg);
            XMAutoHeightImageView ivShowMore = v.findViewById(R.id.iv_show_more);
            RecyclerView rvShowOrder = v.findViewById(R.id.rv_show_order);
            ConstraintLayout layoutShowOrder = v.findViewById(R.id.layout_show_order);

            SwipeRefreshLayout srLayout = v.findViewById(R.id.swipe_refresh);

            this.ruleIcon = ivRule;
            this.debrisDetailIcon = ivDebrisDetail;
            this.operationButton = ivOperation;
            this.operationStatusIcon = ivOperationStatus;
            this.clockInDayText = tvClockInDay;
            this.showMoreIcon = ivShowMore;
            this.indicatorList = rvIndicator;
            this.clockInLayout = layoutClockIn;
            this.day1Icon = ivDay1;
            this.day2Icon = ivDay2;
            this.day3Icon = ivDay3;
            this.day4Icon = ivDay4;
            this.day5Icon = ivDay5;
            this.day6Icon = ivDay6;
            this.day7Icon = ivDay7;
            this.debrisNum1 = tvDebrisNum1;
            this.debrisNum2 = tvDebrisNum2;
            this.debrisNum3 = tvDebrisNum3;
            this.debrisNum4 = tvDebrisNum4;
            this.debrisNum5 = tvDebrisNum5;
            this.debrisNum6 = tvDebrisNum6;
            this.debrisNum7 = tvDebrisNum7;
            this.receive1 = tvReceive1;
            this.receive2 = tvReceive2;
            this.receive3 = tvReceive3;
            this.receive4 = tvReceive4;
            this.receive5 = tvReceive5;
            this.receive6 = tvReceive6;
            this.receive7 = tvReceive7;
            this.prizeList = rvPrize;
            this.countTimeText = tvCountTime;
            this.showOrderList = rvShowOrder;
            this.showOrderLayout = layoutShowOrder;
            this.refreshLayout = srLayout;
            this.fishSpace = spaceFish;
        }

        public XMAutoHeightImageView ruleIcon;
        public XMAutoHeightImageView debrisDetailIcon;
        public ImageView operationButton;
        public ImageView operationStatusIcon;
        public TextView clockInDayText;
        public XMAutoHeightImageView showMoreIcon;
        public RecyclerView indicatorList;
        public RecyclerView prizeList;
        public RecyclerView showOrderList;
        public ConstraintLayout clockInLayout;
        public ImageView day1Icon;
        public ImageView day2Icon;
        public ImageView day3Icon;
        public ImageView day4Icon;
        public ImageView day5Icon;
        public ImageView day6Icon;
        public ImageView day7Icon;
        public TextView debrisNum1;
        public TextView debrisNum2;
        public TextView debrisNum3;
        public TextView debrisNum4;
        public TextView debrisNum5;
        public TextView debrisNum6;
        public TextView debrisNum7;
        public TextView receive1;
        public TextView receive2;
        public TextView receive3;
        public TextView receive4;
        public TextView receive5;
        public TextView receive6;
        public TextView receive7;
        public ConstraintLayout showOrderLayout;
        public SwipeRefreshLayout refreshLayout;
        public TextView countTimeText;
        public Space fishSpace;
    }
}
