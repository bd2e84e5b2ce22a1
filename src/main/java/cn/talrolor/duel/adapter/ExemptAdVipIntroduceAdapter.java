/*
 * Supplies rows for a recycler list of introduction items: r inflates the
 * item_buy_exempt_ad_vip_intorduce layout and wraps it in an IntroduceViewHolder. The holder looks
 * up its four views once in initViews and then fills them from an IntroduceBean in bindData, so
 * initViews must have run before bindData touches the fields.
 */
package cn.talrolor.duel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.talrolor.duel.model.IntroduceBean;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class ExemptAdVipIntroduceAdapter extends BaseRecyclerAdapter<IntroduceBean> {
    @Override
    public BaseRecyclerViewHolder<IntroduceBean> r(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the inflated root take its layout params
        // from the parent without being attached to it here.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_exempt_ad_vip_intorduce, parent, false);

        return new IntroduceViewHolder(itemView);
    }

    @Override
    public void p(BaseRecyclerViewHolder<IntroduceBean> holder, IntroduceBean item, int position) {

    }

    public static class IntroduceViewHolder extends BaseRecyclerViewHolder<IntroduceBean> {
        public ImageView picImage;
        public TextView introduceText;
        public TextView introduceDetailText;
        public ImageView flagImage;

        public IntroduceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            picImage = findView(R.id.iv_pic);
            introduceText = findView(R.id.tv_introduce);
            introduceDetailText = findView(R.id.tv_introduce_detail);
            flagImage = findView(R.id.iv_flag);
        }

        @Override
        public void bindData(IntroduceBean item, int position) {
            // resId goes straight to setImageResource, so it has to be a drawable resource id.
            picImage.setImageResource(item.getResId());
            introduceText.setText(item.getIntroduce());
            introduceDetailText.setText(item.getIntroduceDetail());
            // The flag view's visibility follows isShowFlag, which IntroduceBean leaves false
            // unless it is set.
            UiUtils.setVisibleOrGone(flagImage, item.isShowFlag());
        }
    }
}
