package cn.pribebex.dailyexpress.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.global.ImageLoader;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 资源位列表: one picture per site; a tap reaches the item listeners.
 */
public class ResourceSiteAdapter extends BaseRecyclerAdapter<ResourceSiteListVo> {

    @Override
    public BaseRecyclerViewHolder<ResourceSiteListVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteViewHolder(parent);
    }

    public static final class SiteViewHolder extends BaseRecyclerViewHolder<ResourceSiteListVo> {

        public ImageView picView;

        public SiteViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_resource_site);
        }

        @Override
        public void initViews() {
            picView = findView(R.id.iv_pic);
        }

        @Override
        public void bindData(ResourceSiteListVo data, int position) {
            ImageLoader.load(itemView.getContext(), data.getPic(), picView);
        }
    }
}
