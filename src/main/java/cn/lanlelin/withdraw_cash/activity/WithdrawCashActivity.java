package cn.lanlelin.withdraw_cash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.global.ActionCheckUtil;
import app.withdraw.marquee.WithdrawMarqueeAdapter;
import app.withdraw.task.WithdrawCashHelper;
import app.withdraw.task.WithdrawTaskApi;

import cn.brivirix.verticalbannerview.VerticalBannerView;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.withdraw_cash.adapter.WithdrawCashTaskAdapter;
import cn.lanlelin.withdraw_cash.model.BattleMarqueeVo;
import cn.lanlelin.withdraw_cash.model.WithdrawTaskInfoVo;
import cn.lanlelin.withdraw_cash.model.WithdrawTaskItemVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import com.zhang.library.adapter.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import withdraw.dialog.WithdrawFailedDialog;

/**
 * 红包提现: the amount, a marquee of recent winners and the daily tasks that unlock the withdrawal
 * (/mapi/withdraw/task/*). A task's button watches a video for it or claims its reward; withdrawing
 * before today's tasks are done shows WithdrawFailedDialog; leaving asks first.
 */
public class WithdrawCashActivity extends BaseActivity {

    /**
     * 提现任务看视频的广告位.
     */
    public static final String AD_POSITION_TASK_VIDEO = "sp037";

    public TextView amountView;
    public VerticalBannerView marqueeView;
    public RecyclerView taskList;
    public WithdrawCashTaskAdapter taskAdapter;
    public WithdrawMarqueeAdapter marqueeAdapter;

    /**
     * The last task info shown; null until it has loaded.
     */
    public WithdrawTaskInfoVo taskInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawCashActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        initViews();
        loadTaskInfo();
        loadMarquee();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 对战已结束时展示结果
        WithdrawCashHelper.checkBattleResult(this);
    }

    public final void initViews() {
        amountView = findViewById(R.id.tv_amount);
        marqueeView = findViewById(R.id.view_marquee);
        taskList = findViewById(R.id.rv_task);

        marqueeAdapter = new WithdrawMarqueeAdapter();
        marqueeView.setAdapter(marqueeAdapter);

        taskAdapter = new WithdrawCashTaskAdapter();
        taskAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<WithdrawTaskItemVo>() {
            @Override
            public void onItemClick(View view, WithdrawTaskItemVo item, int position) {
                // Only the task button reports here; title rows and row taps are ignored.
                if (view.getId() == R.id.tv_task_operation_btn) {
                    onTaskOperation(item);
                }
            }
        });
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setAdapter(taskAdapter);

        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_calendar_reminder).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_withdraw) {
            withdraw();
        } else if (id == R.id.tv_calendar_reminder) {
            WithdrawCashHelper.addCalendarReminder(this);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // 离开前确认; the dialog finishes the page on confirm.
        WithdrawCashHelper.showExitDialog(this);
    }

    @Override
    protected void onDestroy() {
        marqueeView.stop();
        super.onDestroy();
    }

    public final void loadTaskInfo() {
        WithdrawTaskApi.getTaskInfo(this, taskInfoCallback);
    }

    public final ResponseCallback taskInfoCallback = new ResponseCallback() {
        @Override
        public void onSuccessResponse(Object response) {
            if (response == null || ((AppResponseDto) response).data == null) {
                return;
            }
            showTaskInfo((WithdrawTaskInfoVo) ((AppResponseDto) response).data);
        }

        @Override
        public void onErrorResponse(ResponseBean bean) {
        }
    };

    public final void showTaskInfo(WithdrawTaskInfoVo info) {
        taskInfo = info;
        amountView.setText(String.format(Locale.CHINA, "%.2f", info.getAmount()));
        // The user's day unlocks the tasks up to it.
        taskAdapter.setUserNum(info.getDay());
        taskAdapter.getDataHolder().setDataList(withDayTitles(info.getTaskItemVos()));
    }

    /**
     * Puts a title row before each day's tasks.
     */
    public static List<WithdrawTaskItemVo> withDayTitles(List<WithdrawTaskItemVo> tasks) {
        List<WithdrawTaskItemVo> rows = new ArrayList<>();
        if (tasks == null) {
            return rows;
        }
        String lastTitle = null;
        for (WithdrawTaskItemVo task : tasks) {
            if (task == null) {
                continue;
            }
            String title = task.getDayTitle();
            if (!TextUtils.isEmpty(title) && !title.equals(lastTitle)) {
                WithdrawTaskItemVo titleRow = new WithdrawTaskItemVo();
                titleRow.setDayTitle(title);
                titleRow.setRealTaskItem(false);
                rows.add(titleRow);
                lastTitle = title;
            }
            rows.add(task);
        }
        return rows;
    }

    public final void loadMarquee() {
        WithdrawTaskApi.loadMarquee(this, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null || ((AppResponseDto) response).data == null) {
                    return;
                }
                List<BattleMarqueeVo> list = ((PageResponseModel<BattleMarqueeVo>) ((AppResponseDto) response).data).getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                marqueeAdapter.replaceItems(list);
                marqueeView.start();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 任务按钮: a completed task claims its reward, an open one plays a video for it; either way the
     * tasks reload.
     */
    public final void onTaskOperation(final WithdrawTaskItemVo task) {
        if (task.isCompleted()) {
            if (!task.isReceived()) {
                WithdrawTaskApi.receiveReward(this, task.getId(), taskInfoCallback);
            }
            return;
        }
        ActionCheckUtil.playAdVideo(this, AD_POSITION_TASK_VIDEO, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                WithdrawTaskApi.watchVideo(WithdrawCashActivity.this, task.getId(), new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        loadTaskInfo();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 提现: possible once today's tasks are done (then the battle decides); before that the failure
     * dialog explains it.
     */
    public final void withdraw() {
        if (taskInfo != null && taskInfo.todayIsFinished()) {
            WithdrawCashHelper.requestBattleState(this);
        } else {
            new WithdrawFailedDialog(this).show();
        }
    }
}
