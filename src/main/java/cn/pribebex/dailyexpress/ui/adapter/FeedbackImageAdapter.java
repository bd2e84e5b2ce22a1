package cn.pribebex.dailyexpress.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.global.ImageLoader;

import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 图片选择格子: one picture per path; the empty path "" is the add slot. A tap on iv_close (shown on
 * pictures only) reaches the item listeners with that view; a tap elsewhere with the row.
 */
public class FeedbackImageAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public BaseRecyclerViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(parent);
    }

    public static final class ImageViewHolder extends BaseRecyclerViewHolder<String> {

        public ImageView imageView;
        public ImageView closeView;

        public ImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_feedback_image);
        }

        @Override
        public void initViews() {
            imageView = findView(R.id.iv_image);
            closeView = findView(R.id.iv_close);
        }

        @Override
        public void bindData(final String path, final int position) {
            boolean addSlot = TextUtils.isEmpty(path);
            closeView.setVisibility(addSlot ? View.GONE : View.VISIBLE);
            if (addSlot) {
                imageView.setImageResource(R.drawable.features1_image_add);
            } else {
                ImageLoader.load(itemView.getContext(), path, imageView);
            }
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecyclerAdapter().getClickHelper().b(v, path, position);
                }
            });
        }
    }
}
