/*
 * Binds RewardPreviewVo items into item_wish_draw_preview rows that show the item's image and
 * name. r makes a new WishDrawPreviewViewHolder on each call and p is empty, so the holder's
 * bindData does all the binding.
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

public class WishDrawPreviewAdapter extends BaseRecyclerAdapter<RewardPreviewVo> {

    @Override
    public BaseRecyclerViewHolder<RewardPreviewVo> r(ViewGroup parent, int viewType) {
        return new WishDrawPreviewViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<RewardPreviewVo> holder, RewardPreviewVo data, int position) {
    }

    public static final class WishDrawPreviewViewHolder extends BaseRecyclerViewHolder<RewardPreviewVo> {

        public ImageView image;
        public TextView nameText;

        /**
         * Public, so code outside this adapter can also build one.
         */
        public WishDrawPreviewViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wish_draw_preview);
        }

        @Override
        public void initViews() {
            image = (ImageView) findView(R.id.iv_image);
            nameText = (TextView) findView(R.id.tv_name);
        }

        /**
         * Depends on initViews having filled image and nameText first; both are null before that.
         */
        @Override
        public void bindData(RewardPreviewVo data, int position) {

            ImageLoader.load(image.getContext(), data.getImage(), image);
            nameText.setText(data.getName());

        }
    }
}
