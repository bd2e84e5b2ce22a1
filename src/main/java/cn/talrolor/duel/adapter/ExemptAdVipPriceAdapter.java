/*
 * Renders selectable price options, each showing a level label and a yuan price. The constructor
 * puts the adapter's select manager into SINGLE_MUST_ONE mode. At bind time each PriceViewHolder
 * reads its selected state from that manager and routes clicks on the price block to the adapter's
 * click helper with the bound item and position.
 */
package cn.talrolor.duel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.talrolor.duel.model.ExemptPriceBean;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class ExemptAdVipPriceAdapter extends BaseRecyclerAdapter<ExemptPriceBean> {
    public ExemptAdVipPriceAdapter() {
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<ExemptPriceBean> r(ViewGroup parent, int viewType) {
        return new PriceViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<ExemptPriceBean> holder, ExemptPriceBean item, int position) {

    }

    /**
     * Kept non-static because bindData reaches the enclosing adapter's select manager and click
     * helper through ExemptAdVipPriceAdapter.this.
     */
    public class PriceViewHolder extends BaseRecyclerViewHolder<ExemptPriceBean> {
        public ConstraintLayout layoutPrice;
        public TextView levelText;
        public TextView priceText;

        public PriceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exempt_ad_vip_price);
        }

        @Override
        public void initViews() {
            layoutPrice = findView(R.id.layout_price);
            levelText = findView(R.id.tv_level);
            priceText = findView(R.id.tv_price);
        }

        @Override
        public void bindData(ExemptPriceBean item, int position) {
            boolean isSelect = ExemptAdVipPriceAdapter.this.getSelectManager().isSelected(position);

            // The container and both texts take the same selected state so their selector
            // drawables and colours switch together, and a false value clears any highlight left
            // from an earlier bind.
            layoutPrice.setSelected(isSelect);
            levelText.setSelected(isSelect);
            priceText.setSelected(isSelect);

            layoutPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item and position are captured at bind time, and each bind replaces the
                    // previous listener.
                    ExemptAdVipPriceAdapter.this.getClickHelper().b(layoutPrice, item, position);
                }
            });
            levelText.setText(item.getLevel());
            // Float concatenation keeps the decimal part, so a price of 9.9 shows as ￥9.9 and a
            // price of 12 shows as ￥12.0.
            String priceStr = "￥" + item.getPrice();
            priceText.setText(priceStr);
        }
    }
}
