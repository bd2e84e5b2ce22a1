/*
 * Header view holder for the spike detail screen that fills an image, a title, the spike price and
 * optionally the market price. initViews looks up the views and wires the rule area to open the
 * rule page. The bind methods rely on those fields. bindDetail shows the first picture or a
 * placeholder and makes the market price visible. bindPage shows a page's picture and spike price
 * and hides the market price.
 */
package cn.lanlelin.spike.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.global.DebugLog;
import app.global.ImageLoader;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.PriceFormatter;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import cn.lanlelin.spike.model.SpikeDetailVo;
import cn.lanlelin.spike.model.SpikePageVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.viewholder.HeaderViewHolder;

import java.util.List;

public class SpikeDetailHeaderHolder extends HeaderViewHolder<String> {

    /**
     * These stay null until initViews runs, and both bind methods dereference them.
     */
    public ImageView imageView;
    public TextView titleView;
    public TextView magicView;
    public TextView priceView;

    public SpikeDetailHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.view_spike_detail_header);
    }

    @Override
    public void initViews() {
        imageView = (ImageView) findView(R.id.iv_image);
        titleView = (TextView) findView(wendu.dsbridge.R.id.tv_title);
        magicView = (TextView) findView(R.id.tv_magic);
        priceView = (TextView) findView(R.id.tv_price);

        // Tapping the rule area opens the rule page from the clicked view's context.
        findView(R.id.layout_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.openRulePage(v.getContext());
            }
        });
    }

    public void bindDetail(SpikeDetailVo detailVo) {
        // A null detail leaves whatever the views already show.
        if (detailVo == null) {
            return;
        }
        List<String> image = detailVo.getPicture();
        // Only the first picture is used. An empty URL falls back to the bundled placeholder
        // image.
        String url = ListUtils.getItem(image, 0);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(imageView.getContext(), url, imageView);
        } else {
            imageView.setImageResource(R.mipmap.home_moren_tupian);
        }
        titleView.setText(detailVo.getName());
        // 魔法值，显示秒杀价格
        String showPriceText = detailVo.getShowPrice().toString();
        String magicPriceText = AppContext.getString(R.string.spike_item_show_price, showPriceText);
        magicView.setText(magicPriceText);
        // 原价
        String priceText = PriceFormatter.format(detailVo.getPrice().toString());
        String priceTextSuffix = AppContext.getString(R.string.spike_detail_market_price, priceText);
        priceView.setText(priceTextSuffix);
        // Set back to visible because bindPage hides it on the same holder.
        priceView.setVisibility(View.VISIBLE);
    }

    public void bindPage(SpikePageVo pageVo) {
        if (pageVo == null) {
            return;
        }
        // The page carries a single picture URL, which is loaded without the empty check that
        // bindDetail makes.
        ImageLoader.load(imageView.getContext(), pageVo.getPicture(), imageView);
        titleView.setText(pageVo.getName());
        String showPriceText = pageVo.getShowPrice().toString();
        String magicPriceText = AppContext.getString(R.string.spike_item_show_price, showPriceText);
        magicView.setText(magicPriceText);

        // Page data shows no market price, so the row is hidden.
        priceView.setVisibility(View.GONE);
    }
}
