/*
 * Custom view for one prize cell. It inflates view_prize_item, binds its background, prize image
 * and name text into a PrizeItemViews holder, and exposes two setters that fill them.
 * setCornerPosition swaps the cell background between two mipmaps. setPrizeInfo shows a prize's
 * remote picture or, when there is none, a local icon chosen by its type. Both setters go through
 * the views holder, so they need bindViews to have run first.
 */
package cn.lanlelin.pool.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.global.ImageLoader;
import app.global.RewardIcons;

import cn.lanlelin.pool.model.JackpotListVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.widget.BaseAppView;

import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

public class PrizeItemView extends BaseAppView {

    public PrizeItemView(@NonNull Context context) {
        super(context);
    }

    public PrizeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrizeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_prize_item;
    }

    @Override
    public void bindViews() {
        views = new PrizeItemViews(this);
    }

    @Override
    public void initData() {

    }

    public PrizeItemViews views;

    public static final class PrizeItemViews {
        public XMAutoHeightImageView gridBg;
        public ImageView prize;
        public XMStrokeTextView name;

        public PrizeItemViews(View rootView) {
            gridBg = rootView.findViewById(R.id.iv_grid_bg);
            prize = rootView.findViewById(R.id.iv_prize);
            name = rootView.findViewById(R.id.tv_name);
        }
    }

    public void setCornerPosition(boolean isTop) {
        views.gridBg.setImageResource(isTop ? R.mipmap.ptu_icon_gz : R.mipmap.ptu_icon_gz3);
    }

    public void setPrizeInfo(JackpotListVo prize){
        // A null prize returns before touching any view, so the cell keeps whatever it showed
        // before.
        if(prize == null){
            return;
        }

        if (!TextUtils.isEmpty(prize.getPicture())) {
            // A remote picture is loaded unscaled and centred; the local icon branch below uses
            // FIT_CENTER instead so the resource scales to the view.
            ImageLoader.load(views.prize.getContext(),  prize.getPicture(), views.prize);
            views.prize.setScaleType(ImageView.ScaleType.CENTER);
        }else{
            views.prize.setImageResource(RewardIcons.getIconRes(prize.getType()));
            views.prize.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        views.name.setText(prize.getName());
    }
}
