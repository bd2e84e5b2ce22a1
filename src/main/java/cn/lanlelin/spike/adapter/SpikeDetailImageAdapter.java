/*
 * Shows a list of picture strings as images in a RecyclerView, one per item: r builds an
 * ImageViewHolder for each view, that holder inflates item_spike_detail_image and finds its image
 * view in initViews, and bindData hands each picture string to ImageLoader.
 */
package cn.lanlelin.spike.adapter;

import android.view.ViewGroup;

import app.global.ImageLoader;

import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoHeightImageView;

public class SpikeDetailImageAdapter extends BaseRecyclerAdapter<String>
{

    @Override
    public BaseRecyclerViewHolder<String> r(ViewGroup parent, int viewType)
    {
        return new ImageViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<String> holder, String picture, int position)
    {

    }

    public static final class ImageViewHolder extends BaseRecyclerViewHolder<String>
    {
        public XMAutoHeightImageView imageView;

        public ImageViewHolder(ViewGroup parent)
        {
            super(parent, R.layout.item_spike_detail_image);
        }

        @Override
        public void initViews()
        {
            // The cast needs iv_image in item_spike_detail_image to be an XMAutoHeightImageView,
            // otherwise a ClassCastException is thrown here.
            imageView = (XMAutoHeightImageView) findView(R.id.iv_image);
        }

        @Override
        public void bindData(String picture, int position)
        {
            // imageView is assigned only in d(), so this line needs d() to have run on this
            // holder first.
            ImageLoader.load(imageView.getContext(), picture, imageView);
        }

    }
}
