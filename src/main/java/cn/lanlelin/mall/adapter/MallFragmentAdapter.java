package cn.lanlelin.mall.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.lanlelin.mall.fragment.MallListFragment;
import cn.lanlelin.mall.model.MallCategoryVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页的品类分页：一个品类一页商品列表（MallListFragment）。
 * Pages are keyed by category id, so a new category list replaces the pages whose category moved
 * or went away.
 */
public class MallFragmentAdapter extends FragmentStateAdapter {

    public final List<MallCategoryVo> categoryList = new ArrayList<>();

    public MallFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setCategoryList(List<MallCategoryVo> list) {
        categoryList.clear();
        if (list != null) {
            categoryList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return MallListFragment.newInstance(categoryList.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public long getItemId(int position) {
        return categoryList.get(position).getId();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (MallCategoryVo vo : categoryList) {
            if (vo.getId() == itemId) {
                return true;
            }
        }
        return false;
    }
}
