/*
 * Fills the header of the mall item detail screen with a picture, title and magic count, taken
 * from either of two models. bindDetail also shows the formatted market price and the exchange
 * count, while bindInfo hides those two rows, so one holder serves both models. Both bind methods
 * write into the views that initViews looks up from the header layout.
 */
package cn.lanlelin.mall.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.PriceFormatter;
import app.global.ImageLoader;

import cn.lanlelin.mall.model.MallDetailVo;
import cn.lanlelin.mall.model.MallInfoVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.viewholder.HeaderViewHolder;
import com.zhang.library.view.XMAutoSizeTextView;

import cn.lanlelin.quicklibrary.utils.ListUtils;

/**
 * 描 述:商城 物品详情 头部
 */
public class MallDetailHeaderHolder extends HeaderViewHolder<String> {
    public ImageView pictureView;
    public TextView titleView, magicView;
    public TextView priceView;
    public XMAutoSizeTextView exchangeNumView;

    public MallDetailHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.view_mall_detail_header);
    }

    @Override
    public void initViews() {
        pictureView = (ImageView) findView(R.id.iv_image);
        titleView = (TextView) findView(R.id.tv_title);
        magicView = (TextView) findView(R.id.tv_magic);
        priceView = (TextView) findView(R.id.tv_price);
        exchangeNumView = (XMAutoSizeTextView) findView(R.id.tv_exchange_num);
    }

    /**
     * A null model leaves the header as it was. Only the first entry of the picture list is used;
     * if that entry is missing or empty, the default placeholder image is set instead of loading
     * anything.
     */
    public void bindDetail(MallDetailVo detailVo) {
        if (detailVo == null) {
            return;
        }

        String picture = ListUtils.getItem(detailVo.getPicture(), 0);
        if (!TextUtils.isEmpty(picture)) {
            ImageLoader.load(pictureView.getContext(), picture, pictureView);
        } else {
            pictureView.setImageResource(R.mipmap.home_moren_tupian);
        }

        titleView.setText(detailVo.getName());
        magicView.setText(String.valueOf(detailVo.getMagic()));

        String price = PriceFormatter.format(detailVo.getPrice().toString());
        priceView.setText(AppContext.getString(R.string.mall_detail_market_price, price));
        // Both rows are made visible again because bindInfo on this same holder sets them to GONE.
        priceView.setVisibility(View.VISIBLE);

        exchangeNumView.setText(AppContext.getString(R.string.mall_detail_exchange_num, detailVo.getExchangeNum()));
        exchangeNumView.setVisibility(View.VISIBLE);
    }

    public void bindInfo(MallInfoVo infoVo) {
        if (infoVo == null) {
            return;
        }

        ImageLoader.load(pictureView.getContext(), infoVo.getPicture(), pictureView);
        titleView.setText(infoVo.getName());
        magicView.setText(String.valueOf(infoVo.getMagic()));

        // This model carries no price or exchange count, so both rows are removed from the layout
        // rather than left showing text from an earlier bind.
        priceView.setVisibility(View.GONE);
        exchangeNumView.setVisibility(View.GONE);
    }
}
