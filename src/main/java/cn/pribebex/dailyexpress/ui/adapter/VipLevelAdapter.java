package cn.pribebex.dailyexpress.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.WelfareListVo;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * VIP等级卡片 (the pages of a ViewPager2): one card per level, marked reached up to the user's
 * level; the selected tab's card is drawn selected.
 */
public class VipLevelAdapter extends BaseRecyclerAdapter<WelfareListVo> {

    /**
     * The user's VIP level.
     */
    public int level;

    private final TabHelper tabHelper = new TabHelper();

    public void setLevel(int level) {
        this.level = level;
    }

    public TabHelper getTabHelper() {
        return tabHelper;
    }

    @Override
    public BaseRecyclerViewHolder<WelfareListVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<WelfareListVo> holder, WelfareListVo item, int position) {
        holder.itemView.setSelected(getSelectManager().isSelected(position));
        ((LevelViewHolder) holder).stateView.setText(item.getLevel() <= level
                ? R.string.features1_vip_level_reached : R.string.features1_vip_level_locked);
    }

    /**
     * 选中的等级页 (one at a time), kept in the adapter's selection.
     */
    public class TabHelper {

        public void selectTab(int position, boolean selected) {
            getSelectManager().select(position, selected);
        }

        /**
         * -1 when no page is selected.
         */
        public int getSelectedIndex() {
            return getSelectManager().getSelectedIndex();
        }
    }

    public static final class LevelViewHolder extends BaseRecyclerViewHolder<WelfareListVo> {

        public TextView levelView;
        public TextView stateView;

        public LevelViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vip_level);
        }

        @Override
        public void initViews() {
            levelView = findView(R.id.tv_level);
            stateView = findView(R.id.tv_level_state);
        }

        @Override
        public void bindData(WelfareListVo data, int position) {
            levelView.setText(AppContext.getString(R.string.features1_vip_level_name, data.getLevel()));
        }
    }
}
