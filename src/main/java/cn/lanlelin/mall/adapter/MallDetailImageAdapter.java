package cn.lanlelin.mall.adapter;

import android.view.ViewGroup;

import app.global.ImageLoader;

import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoHeightImageView;

/**
 * 商品详情的图片列表，每张图片一行，在详情头部（header holder）下面。
 */
public class MallDetailImageAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public BaseRecyclerViewHolder<String> r(ViewGroup parent, int viewType) {
        return new ImageViewHolder(parent);
    }

    public static final class ImageViewHolder extends BaseRecyclerViewHolder<String> {

        public XMAutoHeightImageView imageView;

        public ImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mall_detail_image);
        }

        @Override
        public void initViews() {
            imageView = findView(R.id.iv_image);
        }

        @Override
        public void bindData(String picture, int position) {
            ImageLoader.load(imageView.getContext(), picture, imageView);
        }
    }
}
