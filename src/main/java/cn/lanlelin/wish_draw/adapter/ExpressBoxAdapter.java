/*
 * Binds RewardPreviewVo items into item_express_box rows, each showing an image, a name and a
 * probability text. r builds a fresh ExpressBoxViewHolder on each call and p has an empty body, so
 * all per-item binding happens in the holder's bindData.
 */
package cn.lanlelin.wish_draw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.global.ImageLoader;

import cn.lanlelin.wish_draw.model.RewardPreviewVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMStrokeTextView;

public class ExpressBoxAdapter extends BaseRecyclerAdapter<RewardPreviewVo> {

    @Override
    public BaseRecyclerViewHolder<RewardPreviewVo> r(ViewGroup parent, int viewType) {
        return new ExpressBoxViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<RewardPreviewVo> holder, RewardPreviewVo data, int position) {
    }

    public static final class ExpressBoxViewHolder extends BaseRecyclerViewHolder<RewardPreviewVo> {

        public ImageView icon;
        public XMStrokeTextView nameText;
        public TextView probabilityText;

        /**
         * Private, so r in this adapter is the only place that builds one.
         */
        private ExpressBoxViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_express_box);
        }

        @Override
        public void initViews() {
            icon = (ImageView) findView(R.id.iv_icon);
            nameText = (XMStrokeTextView) findView(R.id.tv_name);
            probabilityText = (TextView) findView(R.id.tv_probability);
        }

        /**
         * Uses the views found in initViews, which stay null until that method has run. The icon
         * is loaded through ImageLoader from the item's image value.
         */
        @Override
        public void bindData(RewardPreviewVo data, int position) {

            ImageLoader.load(icon.getContext(), data.getImage(), icon);
            nameText.setText(data.getName());
            probabilityText.setText(data.getProbability());

        }
    }
}
