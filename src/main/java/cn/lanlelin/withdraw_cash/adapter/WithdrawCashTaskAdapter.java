/*
 * Fills a RecyclerView with day-title rows and task rows from one list of WithdrawTaskItemVo.
 * getItemViewType sorts items by isRealTaskItem, r builds the matching holder, and each holder
 * binds its own layout. Task rows draw connectors by position, show progress and reward, and pick
 * one of three button states. They read the adapter's userNum both when binding and when clicked.
 */
package cn.lanlelin.withdraw_cash.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.withdraw_cash.model.WithdrawTaskItemVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import cn.lanlelin.quicklibrary.utils.ListUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * 红包提现任务列表适配器
 */

public class WithdrawCashTaskAdapter extends BaseRecyclerAdapter<WithdrawTaskItemVo> {

    /**
     * Only the two values need to differ; r sends any type other than VIEW_TYPE_TASK to the title
     * holder.
     */
    private static final int VIEW_TYPE_TITLE = 257;
    private static final int VIEW_TYPE_TASK = 256;

    /**
     * The task click listener reads this value live, but the button label uses it only at bind
     * time, so setUserNum alone does not relabel rows already on screen.
     */
    public int userNum = 0;

    public void setUserNum(int num) {
        this.userNum = num;
    }

    @Override
    public int getItemViewType(int position) {
        // Items marked with setRealTaskItem(false) become title rows showing their dayTitle.
        WithdrawTaskItemVo taskItemVo = getDataHolder().b().get(position);
        if (taskItemVo.isRealTaskItem()) {
            return VIEW_TYPE_TASK;
        }
        return VIEW_TYPE_TITLE;
    }

    @Override
    public BaseRecyclerViewHolder<WithdrawTaskItemVo> r(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TASK) {
            return new TaskViewHolder(parent);
        } else {
            return new TitleViewHolder(parent);
        }
    }

    @Override
    public void p(BaseRecyclerViewHolder<WithdrawTaskItemVo> holder, WithdrawTaskItemVo data, int position) {

    }

    /**
     * 任务标题操作视图持有者
     */
    public static class TitleViewHolder extends BaseRecyclerViewHolder<WithdrawTaskItemVo> {
        public TextView dayNumView;

        public TitleViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_withdraw_cash_task_title);
        }

        @Override
        public void initViews() {
            dayNumView = findView(R.id.tv_day_num);
        }

        @Override
        public void bindData(WithdrawTaskItemVo data, int position) {
            // A null item leaves whatever text a recycled holder showed before.
            if (data == null) {
                LogUtils.debug("WithdrawCashTaskAdapter", "onBindData ----> 标题数据空了");
                return;
            }
            dayNumView.setText(data.getDayTitle());
        }
    }

    /**
     * 任务操作视图持有者
     */
    public class TaskViewHolder extends BaseRecyclerViewHolder<WithdrawTaskItemVo> {
        public View statusFlagView;
        public View linkTopView;
        public View linkBottomView;
        public ImageView completedFlagView;
        public TextView taskNameView;
        public TextView progressDescView;
        public ProgressBar progressBar;
        public TextView rewardNumView;
        public TextView operationBtn;

        public TaskViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_withdraw_cash_task);
        }

        @Override
        public void initViews() {
            statusFlagView = findView(R.id.view_task_complete_status_flag);
            linkTopView = findView(R.id.view_task_link_top);
            linkBottomView = findView(R.id.view_task_link_bottom);
            completedFlagView = findView(R.id.iv_completed_flag);
            taskNameView = findView(R.id.tv_task_name);
            progressDescView = findView(R.id.tv_progress_desc);
            progressBar = findView(R.id.pb_task);
            rewardNumView = findView(R.id.tv_reward_num);
            operationBtn = findView(R.id.tv_task_operation_btn);
        }

        /**
         * As a non-static inner class, this holder can read the adapter's userNum; each bind also
         * attaches a new listener that captures this vo and position.
         */
        @Override
        public void bindData(final WithdrawTaskItemVo vo, final int position) {
            if (vo == null) {
                LogUtils.debug("WithdrawCashTaskAdapter", "onBindData ----> 任务数据空了");
                return;
            }
            List<WithdrawTaskItemVo> taskItemVos = getRecyclerAdapter().getDataHolder().b();

            // Positions count title rows too. Position 0 hides the upper connector, the last
            // position hides the lower one, and any other row shows both; a one-item list takes
            // the position 0 case.
            if (position == 0 || (!ListUtils.isEmpty(taskItemVos) && position == taskItemVos.size() - 1)) {
                if (position == 0) {
                    linkTopView.setVisibility(View.GONE);
                    linkBottomView.setVisibility(View.VISIBLE);
                } else {
                    linkTopView.setVisibility(View.VISIBLE);
                    linkBottomView.setVisibility(View.GONE);
                }
            } else {
                linkTopView.setVisibility(View.VISIBLE);
                linkBottomView.setVisibility(View.VISIBLE);
            }

            UiUtils.setVisibleOrGone(completedFlagView, vo.isCompleted());
            statusFlagView.setSelected(vo.isCompleted());
            taskNameView.setText(vo.getTaskName());
            progressDescView.setSelected(vo.isCompleted());
            // For example, 3 done of 5 needed shows "3/5"; the bar uses the same two numbers as
            // its progress and max.
            progressDescView.setText(String.format(Locale.CHINA, "%d/%d", vo.getCompleteNum(), vo.getNeedCompleteNum()));
            progressBar.setMax(vo.getNeedCompleteNum());
            progressBar.setProgress(vo.getCompleteNum());
            // This uses integer division by 100, so a rewardNum of 250 shows "+2".
            rewardNumView.setText(String.format(Locale.CHINA, "+%d", vo.getRewardRMBOfYuan()));
            int bgResId;
            // Received is checked before completed, so a received item gets the disabled style. A
            // completed but unreceived item gets the enabled receive label, and anything else gets
            // the selected watch-ad style.
            if (vo.isReceived()) {
                bgResId = R.drawable.bg_task_operation_btn_completed;
                operationBtn.setSelected(false);
                operationBtn.setText(AppContext.getString(R.string.withdraw_cash_task_completed));
                operationBtn.setEnabled(false);
            } else if (vo.isCompleted()) {
                bgResId = R.drawable.bg_task_operation_btn;
                operationBtn.setSelected(false);
                operationBtn.setText(AppContext.getString(R.string.withdraw_cash_task_can_receive));
                operationBtn.setEnabled(true);
            } else {
                bgResId = R.drawable.bg_task_operation_btn_watch_ad;
                operationBtn.setSelected(true);
                operationBtn.setText(AppContext.getString(R.string.withdraw_cash_task_watch_ad));
                operationBtn.setEnabled(true);
                // The watch-ad label is swapped for the fixed text only when taskType is 1 and num
                // is above userNum.
                if (userNum < vo.getNum() && vo.getTaskType() == 1) {
                    operationBtn.setText("连续登录");
                }
            }
            // Every branch above sets bgResId, so the background always matches the chosen state.
            operationBtn.setBackgroundResource(bgResId);
            operationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays enabled, so this check is what blocks a locked task: with
                    // userNum 2 and num 3, it shows a toast and returns before the click helper is
                    // reached.
                    if (userNum < vo.getNum()) {
                        ToastUtils.show("任务暂未开启");
                        return;
                    }
                    getRecyclerAdapter().getClickHelper().b(operationBtn, vo, position);
                }
            });
        }

    }
}
