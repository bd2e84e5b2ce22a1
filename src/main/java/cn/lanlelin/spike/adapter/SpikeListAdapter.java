/*
 * Renders SpikePageVo items as rows of a RecyclerView. r creates a SpikeViewHolder, which inflates
 * item_spike_list and looks up its views once in initViews. bindData then fills the image, name,
 * price, label, stock and favorite state from the page object. Taps on the operation and collect
 * views go through the adapter's click helper with the item and its position, so the action is
 * handled outside the holder.
 */
package cn.lanlelin.spike.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.global.ImageLoader;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.spike.model.SpikePageVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoSizeTextView;
import com.zhang.library.view.XMRoundedImageView;

import com.bumptech.glide.request.RequestOptions;

public class SpikeListAdapter extends BaseRecyclerAdapter<SpikePageVo>
{


    @Override
    public BaseRecyclerViewHolder<SpikePageVo> r(ViewGroup parent, int viewType)
    {
        return new SpikeViewHolder(parent);
    }

    @Override
    public void p(final BaseRecyclerViewHolder<SpikePageVo> holder, final SpikePageVo spikePageVo, final int position)
    {
    }

    public static final class SpikeViewHolder extends BaseRecyclerViewHolder<SpikePageVo>
    {

        public XMRoundedImageView imageView;
        public TextView nameView;
        public TextView labelView;
        public TextView outOfStockView;
        public TextView collectView;
        public XMAutoSizeTextView priceView;
        public TextView operationView;

        public SpikeViewHolder(ViewGroup parent)
        {
            super(parent, R.layout.item_spike_list);
        }

        @Override
        public void initViews()
        {
            imageView = (XMRoundedImageView) findView(R.id.iv_image);
            nameView = (TextView) findView(R.id.tv_name);
            labelView = (TextView) findView(R.id.tv_label);
            outOfStockView = (TextView) findView(R.id.tv_out_of_stock);

            operationView = (TextView) findView(R.id.tv_operation);
            priceView = (XMAutoSizeTextView) findView(R.id.tv_price);
            collectView = (TextView) findView(R.id.tv_collect);
        }

        @Override
        public void bindData(final SpikePageVo page, final int position)
        {
            // One drawable serves as the placeholder while loading and as the fallback on error,
            // so a missing or failing picture still shows an image.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.home_moren_tupian)
                    .error(R.mipmap.home_moren_tupian);
            ImageLoader.load(page.getPicture(), imageView, options);

            nameView.setText(page.getName());
            // getShowPrice() must be non-null here because toString() is called on it directly;
            // unlike SpikeDetailVo's getter, SpikePageVo's has no zero fallback. A price of 12.50
            // goes into the spike_item_show_price format as the text "12.50".
            priceView.setText(AppContext.getString(R.string.spike_item_show_price, page.getShowPrice().toString()));
            UiUtils.setTextOrInvisible(labelView, page.getTagName());
            UiUtils.setVisibleOrGone(outOfStockView, page.isReplenishing());

            // A new listener is made on every bind so it captures this bind's page and position;
            // otherwise a recycled holder would report the item it showed before.
            View.OnClickListener clickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // forward the click to the adapter's item view click listener
                    getRecyclerAdapter().getClickHelper().b(view, page, position);
                }
            };

            // Both views share one listener, and the tapped view is passed along so the receiver
            // can tell operation from collect.
            operationView.setOnClickListener(clickListener);
            collectView.setOnClickListener(clickListener);

            collectView.setSelected(page.isFavorite());
            collectView.setSelected(page.isFavorite());
            collectView.setText(page.isFavorite() ? R.string.spike_item_favorite_done : R.string.spike_item_favorite_undo);
        }
    }
}
