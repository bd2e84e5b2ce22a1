/*
 * Fills community order-showcase rows from ShowOrderVo items in item_show_order. The adapter
 * creates one ShowOrderViewHolder per row. initViews looks up the avatar, five text views and
 * three rounded image views. bindData loads the avatar and three photos through ImageLoader and
 * sets the text fields, with the name also formatted into show_order_name.
 */
package cn.lanlelin.draw.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.ImageLoader;

import cn.lanlelin.draw.model.ShowOrderVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMCircleImageView;
import com.zhang.library.view.XMRoundedImageView;

public class ShowOrderAdapter extends BaseRecyclerAdapter<ShowOrderVo> {

    @Override
    public BaseRecyclerViewHolder<ShowOrderVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowOrderViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<ShowOrderVo> holder, ShowOrderVo model, int position) {

    }

    public static final class ShowOrderViewHolder extends BaseRecyclerViewHolder<ShowOrderVo> {

        /**
         * Filled by initViews and written on each bindData call.
         */
        public XMCircleImageView avatarView;
        public TextView nickNameView;
        public TextView nameView;
        public TextView addressView;
        public TextView timeView;
        public TextView contentView;
        /**
         * Three fixed image slots, each bound to its own getter on the model, so a model always
         * maps to exactly these three views.
         */
        public XMRoundedImageView imageOneView;
        public XMRoundedImageView imageTwoView;
        public XMRoundedImageView imageThreeView;

        public ShowOrderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_show_order);
        }

        @Override
        public void initViews() {
            avatarView = findView(R.id.iv_head);
            nickNameView = findView(R.id.tv_nick_name);
            nameView = findView(R.id.tv_name);
            addressView = findView(R.id.tv_address);
            timeView = findView(R.id.tv_time);
            contentView = findView(R.id.tv_content);
            imageOneView = findView(R.id.iv_image_1);
            imageTwoView = findView(R.id.iv_image_2);
            imageThreeView = findView(R.id.iv_image_3);
        }

        @Override
        public void bindData(ShowOrderVo data, int pos) {
            // loadAvatar is used here instead of load, keeping the avatar's loading separate from
            // the three content images below.
            ImageLoader.loadAvatar(avatarView.getContext(), data.getPortraitUrl(), avatarView);
            nickNameView.setText(data.getName());
            timeView.setText(data.getDateTime());
            contentView.setText(data.getContent());
            // The name goes through the show_order_name format string instead of being shown as
            // is.
            nameView.setText(AppContext.getString(R.string.show_order_name, data.getName()));
            addressView.setText(data.getAddress());
            // All three photos are reloaded on every bind, so a recycled row cannot keep images
            // from the item it showed before.
            ImageLoader.load(imageOneView.getContext(), data.getImageOne(), imageOneView);
            ImageLoader.load(imageTwoView.getContext(), data.getImageTwo(), imageTwoView);
            ImageLoader.load(imageThreeView.getContext(), data.getImageThree(), imageThreeView);
        }
    }
}
