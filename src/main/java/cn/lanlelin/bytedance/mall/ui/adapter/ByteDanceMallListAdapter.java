/*
 * RecyclerView adapter that inflates one item layout per product and binds its title, cover image
 * and price, forwarding taps on the exchange view to the adapter's click helper, where the
 * listener registered by ByteDanceMallActivity receives them.
 */
package cn.lanlelin.bytedance.mall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.global.ImageLoader;

import cn.lanlelin.bytedance.mall.model.CPSResponse;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 抖音商城列表项
 */
public class ByteDanceMallListAdapter extends BaseRecyclerAdapter<CPSResponse.Product> {

    @Override
    public BaseRecyclerViewHolder<CPSResponse.Product> r(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, leaving the RecyclerView to attach the row itself.
        return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_byte_dance_mall, parent, false));
    }

    @Override
    public void p(BaseRecyclerViewHolder<CPSResponse.Product> holder, CPSResponse.Product item, int pos) {
    }

    public static class ProductViewHolder extends BaseRecyclerViewHolder<CPSResponse.Product> {
        public ImageView coverView;
        public TextView titleView;
        public TextView priceView;
        public View exchangeView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = findView(R.id.iv_cover);
            titleView = findView(wendu.dsbridge.R.id.tv_title);
            priceView = findView(R.id.tv_price);
            exchangeView = findView(R.id.view_click_exchange);
        }

        @Override
        public void bindData(final CPSResponse.Product product, final int pos) {
            titleView.setText(product.getTitle());
            ImageLoader.load(itemView.getContext(), product.getCover(), coverView);
            // price is in hundredths and converted by float division: 1999 gives 19.99, 1000 gives
            // 10.0.
            priceView.setText(String.valueOf(product.getPrice() * 1.0f / 100));
            // A new listener is set on every bind and captures this product and position, so a
            // recycled holder reports the item it currently shows.
            exchangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the view, item and position to b on the adapter's click helper.
                    getRecyclerAdapter().getClickHelper().b(view, product, pos);
                }
            });
        }

        @Override
        public void initViews() {
        }
    }
}
