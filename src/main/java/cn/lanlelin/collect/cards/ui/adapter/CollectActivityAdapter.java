package cn.lanlelin.collect.cards.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.global.ImageLoader;

import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 可选集卡活动列表：图片、名称和每张卡需集数量，选中的一行显示选中状态
 */
public class CollectActivityAdapter extends BaseRecyclerAdapter<DebrisCollectionDto> {

    @Override
    public BaseRecyclerViewHolder<DebrisCollectionDto> r(ViewGroup parent, int viewType) {
        return new CollectActivityViewHolder(parent);
    }

    public static final class CollectActivityViewHolder extends BaseRecyclerViewHolder<DebrisCollectionDto> {

        public ImageView imageView;
        public TextView titleView;
        public TextView descView;

        public CollectActivityViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_collect_activity);
        }

        @Override
        public void initViews() {
            imageView = findView(R.id.iv_image);
            titleView = findView(R.id.tv_title);
            descView = findView(R.id.tv_desc);
        }

        @Override
        public void bindData(DebrisCollectionDto data, int position) {
            if (data == null) {
                return;
            }
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                ImageLoader.load(imageView.getContext(), data.getImgUrl(), imageView);
            }
            titleView.setText(data.getTitle());
            descView.setText(AppContext.getString(R.string.collect_activity_desc, data.getCardGroupNum()));
            // The row's background selector shows the selected state.
            itemView.setSelected(getRecyclerAdapter() != null && getRecyclerAdapter().getSelectManager().isSelected(position));
        }
    }
}
