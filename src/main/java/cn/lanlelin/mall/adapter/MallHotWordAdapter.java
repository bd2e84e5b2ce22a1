package cn.lanlelin.mall.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.mall.model.MallHotWordVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 搜索页的热搜词。A tap on a word reaches the adapter's item click listeners.
 */
public class MallHotWordAdapter extends BaseRecyclerAdapter<MallHotWordVo> {

    @Override
    public BaseRecyclerViewHolder<MallHotWordVo> r(ViewGroup parent, int viewType) {
        return new HotWordViewHolder(parent);
    }

    public static final class HotWordViewHolder extends BaseRecyclerViewHolder<MallHotWordVo> {

        public TextView wordView;

        public HotWordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mall_hot_word);
        }

        @Override
        public void initViews() {
            wordView = findView(R.id.tv_hot_word);
        }

        @Override
        public void bindData(MallHotWordVo data, int position) {
            wordView.setText(data.getHotWord());
        }
    }
}
