/*
 * Draws the page indicators for a prize carousel. The constructor puts the adapter's SelectManager
 * in SINGLE_MUST_ONE mode. Each holder gets its selected state from that manager by row position
 * rather than from the PrizeIndicatorModel, which bindData never reads.
 */
package cn.lanlelin.draw.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.draw.model.PrizeIndicatorModel;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class PrizeIndicatorAdapter extends BaseRecyclerAdapter<PrizeIndicatorModel> {

    public PrizeIndicatorAdapter() {
        // Set in the constructor, so the selection mode is in effect before any data is added.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<PrizeIndicatorModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrizeIndicatorViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<PrizeIndicatorModel> holder, PrizeIndicatorModel model, int position) {

    }

    public static final class PrizeIndicatorViewHolder extends BaseRecyclerViewHolder<PrizeIndicatorModel> {

        public View indicatorView;

        public PrizeIndicatorViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_prize_indicator);
        }

        @Override
        public void initViews() {
            indicatorView = findView(R.id.view_indicator);
        }

        @Override
        public void bindData(PrizeIndicatorModel data, int pos) {
            // The view takes the selection state only here, so it shows a new selection only when
            // the row is bound again.
            indicatorView.setSelected(getRecyclerAdapter().getSelectManager().isSelected(pos));
        }
    }
}
