/*
 * Shows SpikeMessageListVo names as a single-choice RecyclerView list whose selection is kept by
 * the adapter's SelectManager. Each MessageViewHolder reads that selection by position in bindData
 * and mirrors it onto its background and text views.
 */
package cn.lanlelin.spike.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlelin.spike.model.SpikeMessageListVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class SpikeMessageAdapter extends BaseRecyclerAdapter<SpikeMessageListVo>
{

    public SpikeMessageAdapter()
    {
        // exactly one message is always selected
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<SpikeMessageListVo> r(ViewGroup parent, int viewType)
    {
        // r is the only place holders are made and it ignores viewType, so every row uses
        // item_spike_message.
        return new MessageViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<SpikeMessageListVo> holder, SpikeMessageListVo spikeMessageListVo, int position)
    {

    }

    public static final class MessageViewHolder extends BaseRecyclerViewHolder<SpikeMessageListVo>
    {

        public ImageView backgroundView;
        public TextView textView;

        public MessageViewHolder(ViewGroup parent)
        {
            super(parent, R.layout.item_spike_message);
        }

        @Override
        public void initViews()
        {
            backgroundView = (ImageView) findView(R.id.iv_bg);
            textView = (TextView) findView(R.id.tv_text);
        }

        @Override
        public void bindData(SpikeMessageListVo spikeMessageListVo, int position)
        {
            // selection state kept by the adapter's select manager
            boolean isSelected = getRecyclerAdapter().getSelectManager().isSelected(position);
            // Both views get the same flag so the background and text switch state together; a row
            // bound before the selection changed keeps its old look until it is bound again.
            backgroundView.setSelected(isSelected);
            textView.setSelected(isSelected);

            textView.setText(spikeMessageListVo.getName());
        }

    }
}
