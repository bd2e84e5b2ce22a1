package cn.lanlelin.collect.cards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.widget.BaseAppView;

import java.util.List;

/**
 * 集卡任务列表：每个任务一行，按钮按状态为"去完成"（分享或邀请）、"领取"或"已领取"。
 */
public class CollectCardTaskView extends BaseAppView {

    public LinearLayout taskLayout;
    public TaskDelegate delegate;

    public CollectCardTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_collect_card_task;
    }

    @Override
    public void bindViews() {
        taskLayout = findViewById(R.id.layout_tasks);
    }

    public void setDelegate(TaskDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 显示活动的任务；没有任务时列表为空
     */
    public void setData(ParticipationActivityInfoVo info) {
        taskLayout.removeAllViews();
        List<ParticipationActivityInfoVo.TaskVo> tasks = info == null ? null : info.getTaskVoList();
        if (tasks == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final ParticipationActivityInfoVo.TaskVo task : tasks) {
            if (task == null) {
                continue;
            }
            View row = inflater.inflate(R.layout.item_collect_card_task, taskLayout, false);
            TextView titleView = row.findViewById(R.id.tv_title);
            TextView progressView = row.findViewById(R.id.tv_progress);
            TextView operationView = row.findViewById(R.id.tv_operation);
            titleView.setText(task.getTitle());
            progressView.setText(AppContext.getString(R.string.collect_task_progress, task.getCompleteNum(), task.getNeedNum()));
            bindOperation(operationView, task);
            taskLayout.addView(row);
        }
    }

    public final void bindOperation(TextView operationView, final ParticipationActivityInfoVo.TaskVo task) {
        switch (task.getStatus()) {
            case 1:
                operationView.setText(R.string.collect_task_receive);
                operationView.setEnabled(true);
                operationView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onReceiveReward(task.getRewardId());
                        }
                    }
                });
                break;
            case 2:
                operationView.setText(R.string.collect_task_received);
                operationView.setEnabled(false);
                operationView.setOnClickListener(null);
                break;
            default:
                operationView.setText(R.string.collect_task_to_do);
                operationView.setEnabled(true);
                operationView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate == null) {
                            return;
                        }
                        if (task.getType() == ParticipationActivityInfoVo.TaskVo.TYPE_INVITE) {
                            delegate.onInvite();
                        } else {
                            delegate.onShare();
                        }
                    }
                });
                break;
        }
    }

    public interface TaskDelegate {
        void onShare();

        void onInvite();

        void onReceiveReward(int rewardId);
    }
}
