package cn.pribebex.dailyexpress.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.global.ImageLoader;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.TaskListVo;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 每日任务列表. The tv_operation button (去完成 / 领取 / 已领取) and the row both reach the item
 * listeners, with the view that was tapped.
 */
public class DailyTaskAdapter extends BaseRecyclerAdapter<TaskListVo> {

    @Override
    public BaseRecyclerViewHolder<TaskListVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(parent);
    }

    public static final class TaskViewHolder extends BaseRecyclerViewHolder<TaskListVo> {

        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
        public TextView rewardView;
        public TextView operationView;

        public TaskViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_daily_task);
        }

        @Override
        public void initViews() {
            iconView = findView(R.id.iv_icon);
            nameView = findView(R.id.tv_task_name);
            descView = findView(R.id.tv_task_desc);
            rewardView = findView(R.id.tv_reward_num);
            operationView = findView(R.id.tv_operation);
        }

        @Override
        public void bindData(final TaskListVo data, final int position) {
            ImageLoader.load(itemView.getContext(), data.getIcon(), iconView);
            nameView.setText(AppContext.getString(R.string.features1_task_name_progress, data.getTaskName(), data.getCompleteNum(), data.getNeedCompleteNum()));
            descView.setText(data.getTaskDesc());
            rewardView.setText(AppContext.getString(R.string.features1_reward_num, data.getRewardNum()));
            if (data.isTaskAvailable()) {
                operationView.setText(R.string.features1_task_receive);
            } else if (data.isTaskTodo()) {
                operationView.setText(R.string.features1_task_todo);
            } else {
                operationView.setText(R.string.features1_task_received);
            }
            operationView.setSelected(data.isTaskAvailable());
            operationView.setEnabled(!data.isTaskReceived());
            operationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecyclerAdapter().getClickHelper().b(v, data, position);
                }
            });
        }
    }
}
