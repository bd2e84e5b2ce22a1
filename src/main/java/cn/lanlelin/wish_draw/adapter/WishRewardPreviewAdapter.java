/*
 * Binds RewardPreviewVo items into item_wish_reward_preview rows that show only the item's image,
 * leaving its name and other fields unused. r builds a new holder on each call and p is empty, so
 * binding happens in bindData.
 */
package cn.lanlelin.wish_draw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.global.ImageLoader;

import cn.lanlelin.wish_draw.model.RewardPreviewVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class WishRewardPreviewAdapter extends BaseRecyclerAdapter<RewardPreviewVo> {

    @Override
    public BaseRecyclerViewHolder<RewardPreviewVo> r(ViewGroup parent, int viewType) {
        return new WishRewardPreviewViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<RewardPreviewVo> holder, RewardPreviewVo data, int position) {
    }

    public static final class WishRewardPreviewViewHolder extends BaseRecyclerViewHolder<RewardPreviewVo> {

        public ImageView image;

        /**
         * Private constructor, so only r creates these holders.
         */
        private WishRewardPreviewViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wish_reward_preview);
        }

        @Override
        public void initViews() {
            image = (ImageView) findView(R.id.iv_image);
        }

        /**
         * image is null until initViews has run.
         */
        @Override
        public void bindData(RewardPreviewVo data, int position) {

            ImageLoader.load(image.getContext(), data.getImage(), image);

        }
    }
}
