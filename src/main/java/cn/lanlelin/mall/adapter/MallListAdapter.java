package cn.lanlelin.mall.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.global.ImageLoader;

import cn.lanlelin.mall.model.MallInfoVo;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 商品列表（搜索结果、收藏、品类页）。
 * A row shows the picture, name, magic, tag and VIP level. Clicks reach the adapter's listeners
 * with the clicked view: R.id.iv_operation (exchange), R.id.tv_collect (favourite toggle) or the
 * row itself (open the detail).
 */
public class MallListAdapter extends BaseRecyclerAdapter<MallInfoVo> {

    @Override
    public BaseRecyclerViewHolder<MallInfoVo> r(ViewGroup parent, int viewType) {
        return new MallViewHolder(parent);
    }

    public static final class MallViewHolder extends BaseRecyclerViewHolder<MallInfoVo> {

        public ImageView pictureView;
        public TextView nameView;
        public TextView magicView;
        public TextView tagView;
        public TextView levelView;
        public TextView collectView;
        public View operationView;

        public MallViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mall_list);
        }

        @Override
        public void initViews() {
            pictureView = findView(R.id.iv_picture);
            nameView = findView(R.id.tv_name);
            magicView = findView(R.id.tv_magic);
            tagView = findView(R.id.tv_tag);
            levelView = findView(R.id.tv_level);
            collectView = findView(R.id.tv_collect);
            operationView = findView(R.id.iv_operation);
        }

        @Override
        public void bindData(final MallInfoVo data, final int position) {
            ImageLoader.load(pictureView.getContext(), data.getPicture(), pictureView);
            nameView.setText(data.getName());
            magicView.setText(String.valueOf(data.getMagic()));

            tagView.setText(data.getTagName());
            tagView.setVisibility(TextUtils.isEmpty(data.getTagName()) ? View.GONE : View.VISIBLE);

            // Goods open to every level show no level mark.
            levelView.setText(AppContext.getString(R.string.mall_item_level, data.getLevel()));
            levelView.setVisibility(data.getLevel() > 0 ? View.VISIBLE : View.GONE);

            collectView.setSelected(data.isFavorite());
            collectView.setText(data.isFavorite() ? R.string.mall_item_collect_done : R.string.mall_item_collect_undo);

            View.OnClickListener childClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getRecyclerAdapter().getClickHelper().b(view, data, position);
                }
            };
            collectView.setOnClickListener(childClick);
            operationView.setOnClickListener(childClick);
        }
    }
}
