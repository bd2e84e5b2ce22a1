package cn.pribebex.dailyexpress.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.WelfareRewardVo;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * VIP每日奖励: name and amount of each reward of the selected level.
 */
public class VipDailyRewardAdapter extends BaseRecyclerAdapter<WelfareRewardVo> {

    @Override
    public BaseRecyclerViewHolder<WelfareRewardVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardViewHolder(parent);
    }

    public static final class RewardViewHolder extends BaseRecyclerViewHolder<WelfareRewardVo> {

        public TextView nameView;
        public TextView numView;

        public RewardViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vip_daily_reward);
        }

        @Override
        public void initViews() {
            nameView = findView(R.id.tv_reward_name);
            numView = findView(R.id.tv_reward_num);
        }

        @Override
        public void bindData(WelfareRewardVo data, int position) {
            nameView.setText(data.getRewardName());
            numView.setText(AppContext.getString(R.string.features1_reward_num, data.getRewardNum()));
        }
    }
}
