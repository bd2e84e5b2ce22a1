/*
 * Binds debris log records to item_debris_record rows. The adapter creates one
 * DebrisRecordViewHolder per row. The holder looks up its four text views in initViews, then fills
 * them from a DebrisLogVo in bindData.
 */
package cn.lanlelin.draw.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.draw.model.DebrisLogVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class DebrisRecordAdapter extends BaseRecyclerAdapter<DebrisLogVo> {
    @Override
    public BaseRecyclerViewHolder<DebrisLogVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DebrisRecordViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<DebrisLogVo> holder, DebrisLogVo model, int position) {

    }

    public static final class DebrisRecordViewHolder extends BaseRecyclerViewHolder<DebrisLogVo> {

        public TextView rewardNameView;
        public TextView timeView;
        public TextView nameView;
        public TextView numView;

        public DebrisRecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_debris_record);
        }

        @Override
        public void initViews() {
            // bindData writes to these fields, so it depends on initViews having run first.
            rewardNameView = findView(R.id.tv_reward_name);
            timeView = findView(R.id.tv_time);
            nameView = findView(R.id.tv_name);
            numView = findView(R.id.tv_num);
        }

        @Override
        public void bindData(DebrisLogVo data, int pos) {
            // Reward name, creation time, name and change count go each to its own text view, with
            // no checks on the record's values.
            rewardNameView.setText(data.getRewardName());
            timeView.setText(data.getCreateTime());
            nameView.setText(data.getName());
            numView.setText(data.getChangeNum());
        }
    }
}
