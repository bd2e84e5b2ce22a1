/*
 * Runs the game tab: three entrance images backed by the user's cached play-info list, a
 * pull-to-refresh daily task list loaded through AppApi.getTaskInfo, and a guide overlay of three
 * shadows and an SVGA view switched by GuideEvent. Tapping an entrance opens the game type stored
 * at that entrance's index, and tapping a task row either executes the task by key or claims its
 * reward. loadTasks is the single path that fills the task adapter, and it runs on first load, on
 * pull-to-refresh, on TaskRefreshEvent, after a claimed reward and after a credited video. The
 * fragment registers with LifecycleManager in onCreate and removes itself in onDestroy, and it
 * reports activity only when a callback concerns its own host activity.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ad.flow.util.AdConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import signin.manager.SignInFlow;
import app.withdraw.task.WithdrawCashHelper;
import app.api2.AppApi;
import app.api2.ShareHelper;
import app.config.AppConfig;
import app.event.LifecycleManager;
import app.global.ActionCheckUtil;
import app.global.ImageLoader;
import app.prize.state.RewardDialogs;
import app.global.UserManager;

import cn.lanlelin.collect.cards.ui.activity.CollectCardsActivity;
import cn.lanlelin.draw.activity.LuckyDrawActivity;
import cn.lanlelin.pool.activity.PrizePoolActivity;
import cn.lanlelin.puzzle.activity.PuzzleGameActivity;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.activity.SpikeListActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.GuideEvent;
import cn.pribebex.dailyexpress.data.event.TaskRefreshEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.PlayInfoDto;
import cn.pribebex.dailyexpress.data.model.TaskListVo;
import cn.pribebex.dailyexpress.data.model.UpgradeVo;
import cn.pribebex.dailyexpress.ui.activity.ActivityCommentsActivity;
import cn.pribebex.dailyexpress.ui.activity.InviteActivity;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import cn.pribebex.dailyexpress.ui.adapter.DailyTaskAdapter;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseEventFragment;

import com.opensource.svgaplayer.SVGAImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zhang.library.adapter.callback.OnItemClickListener;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 游戏
 */
public class GameFragment extends BaseEventFragment implements LifecycleManager.ActivityListener, LifecycleManager.ResumeListener {

    /**
     * Holder for every looked-up view; it is null until onViewCreated, so any method that touches
     * it must run after that.
     */
    public GameViews views;

    public DailyTaskAdapter taskAdapter;

    /**
     * Set in loadPlayInfo; indexes 0, 1 and 2 map to entrance1, entrance2 and entrance3 both when
     * binding icons and when handling clicks.
     */
    public List<PlayInfoDto> playInfos;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void initView() {
        DisplayUtils.fitStatusBar(views.resourceEntrance);
        // Going through getOrCreateTaskAdapter means the row click listener is attached once,
        // whether initView or a task response reaches the adapter first.
        views.taskList.setAdapter(getOrCreateTaskAdapter());

        views.refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadTasks();
                    }
                });

        // All three entrances share this fragment's onClick, which tells them apart by view id.
        views.entrance1.setOnClickListener(this);
        views.entrance2.setOnClickListener(this);
        views.entrance3.setOnClickListener(this);

        // 引导页
        if (!UserManager.getInstance().isGuideFlag()
                || TextUtils.isEmpty(AppConfig.tag)
                || "guide_step_complete".equals(AppConfig.tag)) {
            // Reached when the user's guide flag is off, when AppConfig.tag is empty, or when the
            // tag equals guide_step_complete; for example, an empty tag hides the overlay even
            // with the flag on.
            views.catClaw.setVisibility(View.GONE);
            views.catClaw.x(true);
            views.catClaw.x(true);
            views.topShadow.setVisibility(View.GONE);
            views.centerShadow.setVisibility(View.GONE);
            views.bottomShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Play info is read from UserManager and bound at once, while tasks arrive later through a
        // network callback.
        loadPlayInfo();
        loadTasks();
    }

    @Override
    public void onCreate2(Activity activity) {
        // The listener receives a host argument, so comparing it by identity with this fragment's
        // activity limits reportActive to this fragment's own host.
        if (activity != this.activity)
            return;
        AppApi.reportActive(this.activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Same identity filter as onCreate2, so a resume of this fragment's host reports activity
        // again.
        if (activity != this.activity)
            return;
        AppApi.reportActive(this.activity);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_entrance_1: {
                // Entrance 1 reads index 0; the list must be non-empty and the item at that index
                // non-null before openGame runs, otherwise the tap does nothing.
                if (ListUtils.isEmpty(playInfos)) {
                    break;
                }
                PlayInfoDto playInfoDto = ListUtils.getItem(playInfos, 0);
                if (playInfoDto == null) {
                    break;
                }
                openGame(playInfoDto.getType());
            } break;
            case R.id.iv_entrance_2: {
                if (ListUtils.isEmpty(playInfos)) {
                    break;
                }
                PlayInfoDto playInfoDto = ListUtils.getItem(playInfos, 1);
                if (playInfoDto == null) {
                    break;
                }
                openGame(playInfoDto.getType());
            } break;
            case R.id.iv_entrance_3: {
                if (ListUtils.isEmpty(playInfos)) {
                    break;
                }
                PlayInfoDto playInfoDto = ListUtils.getItem(playInfos, 2);
                if (playInfoDto == null) {
                    break;
                }
                openGame(playInfoDto.getType());
            } break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each add here has a matching remove in onDestroy, which keeps LifecycleManager from
        // holding this fragment after it is gone.
        LifecycleManager.getInstance().addActivityListener(this);
        LifecycleManager.getInstance().addResumeListener(this);
    }

    @Override
    public void onDestroy() {
        LifecycleManager.getInstance().removeActivityListener(this);
        LifecycleManager.getInstance().removeResumeListener(this);

        // views stays null if no view was ever created, so both it and the SVGA view are checked
        // first.
        if (views != null && views.catClaw != null) {
            views.catClaw.x(true);
            views.catClaw.x(true);
        }
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // TaskRefreshEvent reloads tasks. GuideEvent with guide_step_game shows the shadows and
        // the SVGA view, guide_step_puzzle hides them, and any other non-empty type is ignored.
        if (event instanceof TaskRefreshEvent) {
            loadTasks();
        } else if (event instanceof GuideEvent) {
            if (!TextUtils.isEmpty(event.getType())) {
                switch (event.getType()) {
                    case "guide_step_game":
                        views.topShadow.setVisibility(View.VISIBLE);
                        views.centerShadow.setVisibility(View.VISIBLE);
                        views.bottomShadow.setVisibility(View.VISIBLE);
                        views.catClaw.setVisibility(View.VISIBLE);
                        views.catClaw.s();
                        break;
                    case "guide_step_puzzle":
                        views.topShadow.setVisibility(View.GONE);
                        views.centerShadow.setVisibility(View.GONE);
                        views.bottomShadow.setVisibility(View.GONE);
                        views.catClaw.setVisibility(View.GONE);
                        views.catClaw.x(true);
                        views.catClaw.x(true);
                        break;
                    default:
                        break;
                }
            } else {
                // An empty guide type gets the same hiding treatment as guide_step_puzzle.
                views.topShadow.setVisibility(View.GONE);
                views.centerShadow.setVisibility(View.GONE);
                views.bottomShadow.setVisibility(View.GONE);
                views.catClaw.setVisibility(View.GONE);
                views.catClaw.x(true);
                views.catClaw.x(true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built before super.onViewCreated so that views is already set if the base class reaches
        // initView or initData from there.
        views = new GameViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 进入游戏
     * @param type 1：拼图，2：奖池，3：抽奖，4：集卡，5：秒杀，6：邀请，7：活动评论，8：提现
     */
    public final void openGame(int type) {
        // The report is sent for every type, including values with no case below, which then open
        // nothing; for example, type 9 is reported but starts no screen.
        AppApi.reportPlayData(context, type);
        switch (type) {
            case 1:
                PuzzleGameActivity.startPuzzleGame(activity);
                break;
            case 2:
                PrizePoolActivity.start(activity);
                break;
            case 3:
                LuckyDrawActivity.start(activity);
                break;
            case 4:
                CollectCardsActivity.start(activity);
                break;
            case 5:
                SpikeListActivity.start(activity);
                break;
            case 6:
                InviteActivity.start(activity);
                break;
            case 7:
                ActivityCommentsActivity.start(activity);
                break;
            case 8:
                WithdrawCashHelper.handleFirstWelfare(getActivity());
                break;
        }
    }

    /**
     * 获取任务列表适配器
     */
    public final DailyTaskAdapter getOrCreateTaskAdapter() {
        // The adapter and its listener are created only once. A tap on the tv_operation button
        // runs a pending task or claims an available reward, while a tap anywhere else on the row
        // acts only for game tasks.
        if (taskAdapter == null) {
            taskAdapter = new DailyTaskAdapter();
            // 处理任务对应的点击事件
            taskAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<TaskListVo>() {
                @Override
                public void onItemClick(View view, TaskListVo bean, int position) {
                    if (view.getId() == R.id.tv_operation) {
                        if (bean.isTaskTodo()) {
                            executeTask(bean);
                        } else if (bean.isTaskAvailable()) {
                            claimTaskReward(bean);
                        }
                    } else {
                        if (bean.isGameTask()) {
                            executeTask(bean);
                        }
                    }
                }
            });
        }
        return taskAdapter;
    }

    /**
     * 绑定游戏图标
     */
    public final void bindEntranceIcons() {
        // Entrance 1 uses the icon_jiazai placeholder and entrances 2 and 3 use icon_jiazai2,
        // hence two option sets.
        RequestOptions options1 = new RequestOptions()
                .placeholder(R.mipmap.icon_jiazai)
                .error(R.mipmap.icon_jiazai);
        RequestOptions options2 = new RequestOptions()
                .placeholder(R.mipmap.icon_jiazai2)
                .error(R.mipmap.icon_jiazai2);

        // 绑定游戏图标
        PlayInfoDto playInfo;
        // Reads positions 0 to 2; a missing position is treated like a null entry.
        // A null entry or a blank icon falls back to the placeholder.
        playInfo = ListUtils.getItem(playInfos, 0);
        if (playInfo == null
                || TextUtils.isEmpty(playInfo.getIcon())) {
            views.entrance1.setImageResource(R.mipmap.icon_jiazai);
        } else {
            ImageLoader.load(playInfo.getIcon(), views.entrance1, options1);
        }
        playInfo = ListUtils.getItem(playInfos, 1);
        if (playInfo == null
                || TextUtils.isEmpty(playInfo.getIcon())) {
            views.entrance2.setImageResource(R.mipmap.icon_jiazai2);
            // FIT_XY is set only on this fallback path for entrances 2 and 3, which matches the
            // empty-list branch of loadPlayInfo.
            views.entrance2.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoader.load(playInfo.getIcon(), views.entrance2, options2);
        }
        playInfo = ListUtils.getItem(playInfos, 2);
        if (playInfo == null
                || TextUtils.isEmpty(playInfo.getIcon())) {
            views.entrance3.setImageResource(R.mipmap.icon_jiazai2);
            views.entrance3.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoader.load(playInfo.getIcon(), views.entrance3, options2);
        }
    }

    /**
     * 加载游戏信息
     */
    public final void loadPlayInfo() {
        playInfos = UserManager.getInstance().getPlayInfoList();
        // When the list is empty, all three placeholders are set directly, giving the same result
        // bindEntranceIcons gives when every position is missing.
        if (ListUtils.isEmpty(playInfos)) {
            views.entrance1.setImageResource(R.mipmap.icon_jiazai);
            views.entrance2.setImageResource(R.mipmap.icon_jiazai2);
            views.entrance3.setImageResource(R.mipmap.icon_jiazai2);
            views.entrance2.setScaleType(ImageView.ScaleType.FIT_XY);
            views.entrance3.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            bindEntranceIcons();
        }
    }

    /**
     * 加载列表任务
     */
    public final void loadTasks() {
        AppApi.getTaskInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // The spinner is stopped before the null check, so it ends even when no data comes
                // back; the error path stops it too.
                views.refreshLayout.setRefreshing(false);
                if (data == null) {
                    return;
                }
                AppResponseDto response = (AppResponseDto) data;
                List<TaskListVo> taskList = (List<TaskListVo>) response.data;
                // With ads disabled, watch_video tasks are removed in place through the iterator,
                // which avoids the ConcurrentModificationException a for-each removal would throw;
                // for example, [sign, watch_video, share] becomes [sign, share].
                if (!AdConfig.enabled) {
                    Iterator<TaskListVo> it = taskList.iterator();
                    while (it.hasNext()) {
                        if (it.next().getTaskKey().equals("watch_video")) {
                            it.remove();
                        }
                    }
                }
                getOrCreateTaskAdapter().getDataHolder().setDataList(taskList);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                views.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 执行任务
     *
     * @param taskListVo 任务
     */
    public final void executeTask(TaskListVo taskListVo) {
        // A null task or an empty key returns early, and keys with no case fall to default; both
        // do nothing.
        if (taskListVo == null || TextUtils.isEmpty(taskListVo.getTaskKey())) {
            return;
        }
        switch (taskListVo.getTaskKey()) {
            case "sign":
                SignInFlow.showSignInDialog(activity);
                break;
            case "watch_video":
                // watch_video can only reach this point if AdConfig.enabled was true when the list
                // was loaded, because loadTasks filters it out otherwise.
                rewardWatchVideo();
                break;
            case "invite":
                InviteActivity.start(activity);
                break;
            case "share":
                ShareHelper.showInviteShare(activity);
                break;
            case "puzzle":
                PuzzleGameActivity.startPuzzleGame(activity);
                break;
            case "collect_card":
                CollectCardsActivity.start(activity);
                break;
            case "wish":
                MainActivity.start(activity);
                break;
            case "jackpot":
                PrizePoolActivity.start(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 领取任务奖励
     *
     * @param taskListVo 任务
     */
    public final void claimTaskReward(TaskListVo taskListVo) {
        // On success the reward dialog is shown and tasks are reloaded so the claimed task's state
        // updates; a null payload or an error leaves the list as it is.
        AppApi.getTaskReward(activity, taskListVo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                if (data == null) {
                    return;
                }
                AppResponseDto response = (AppResponseDto) data;
                CommonRewardVo commonRewardVo = (CommonRewardVo) response.data;
                RewardDialogs.showReward(activity, "tp011", commonRewardVo, null);
                // 重新刷新列表
                loadTasks();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * 看视频奖励
     */
    public final void rewardWatchVideo() {
        // Two steps in order: the ad must report success before the server is told the video was
        // watched, and a failure at either step leaves the task list unchanged.
        ActionCheckUtil.playAdVideo(activity, "sp025", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                AppApi.watchTaskVideo(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        if (data == null) {
                            return;
                        }
                        AppResponseDto response = (AppResponseDto) data;
                        UpgradeVo dto = (UpgradeVo) response.data;
                        // 刷新列表
                        loadTasks();
                        // Tasks are reloaded before this check, so the list refreshes whether or
                        // not a level-up dialog follows.
                        if (dto.isLevelUp()) {
                            RewardDialogs.showUpgradeDialog(activity, dto, null);
                        }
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
     * Holds the references that findViewById resolves once from the fragment's root; an id missing
     * from the inflated layout leaves its field null.
     */
    public static final class GameViews {

        public ConstraintLayout resourceEntrance;
        public ImageView entrance1;
        public ImageView entrance2;
        public ImageView entrance3;
        public View topShadow;
        public View centerShadow;
        public View bottomShadow;
        public RecyclerView taskList;
        public SVGAImageView catClaw;
        public SwipeRefreshLayout refreshLayout;

        public GameViews(View view) {
            topShadow = view.findViewById(R.id.view_shadow_game_top);
            entrance1 = view.findViewById(R.id.iv_entrance_1);
            entrance2 = view.findViewById(R.id.iv_entrance_2);
            entrance3 = view.findViewById(R.id.iv_entrance_3);
            centerShadow = view.findViewById(R.id.view_shadow_game_center);
            catClaw = view.findViewById(R.id.iv_cat_claw);
            resourceEntrance = view.findViewById(R.id.layout_resource_entrance);
            taskList = view.findViewById(R.id.rv_task);
            bottomShadow = view.findViewById(R.id.view_shadow_game_bottom);
            refreshLayout = view.findViewById(R.id.swipe_refresh);
        }
    }
}
