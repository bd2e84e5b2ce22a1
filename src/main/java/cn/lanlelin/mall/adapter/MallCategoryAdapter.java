package cn.lanlelin.mall.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.mall.model.MallCategoryVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 商城首页的品类标签。Exactly one tab is selected (the first one when the list is set); the
 * selected tab is highlighted.
 */
public class MallCategoryAdapter extends BaseRecyclerAdapter<MallCategoryVo> {

    public MallCategoryAdapter() {
        // Set in the constructor so the mode applies before any items are added.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<MallCategoryVo> r(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(parent);
    }

    public static final class CategoryViewHolder extends BaseRecyclerViewHolder<MallCategoryVo> {

        public TextView nameView;

        public CategoryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mall_category);
        }

        @Override
        public void initViews() {
            nameView = findView(R.id.tv_name);
        }

        @Override
        public void bindData(MallCategoryVo data, int position) {
            nameView.setText(data.getName());
            // The highlight follows the select manager, so a selection change shows after the
            // rows are rebound.
            nameView.setSelected(getRecyclerAdapter().getSelectManager().isSelected(position));
        }
    }
}
