package cn.pribebex.dailyexpress.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.global.ImageLoader;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.CommentVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单评论列表: avatar, name, time, text and up to three pictures per comment. Works on the list it
 * is given, so the page's list and this adapter stay the same.
 */
public class ActivityCommentsAdapter extends RecyclerView.Adapter<ActivityCommentsAdapter.CommentHolder> {

    public List<CommentVo> dataList;

    public ActivityCommentsAdapter(List<CommentVo> dataList) {
        this.dataList = dataList == null ? new ArrayList<CommentVo>() : dataList;
    }

    public void refreshData(List<CommentVo> list) {
        this.dataList = list == null ? new ArrayList<CommentVo>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        CommentVo vo = dataList.get(position);
        ImageLoader.load(holder.itemView.getContext(), vo.portraitUrl, holder.avatarView);
        holder.nameView.setText(vo.name);
        holder.timeView.setText(vo.dateTime);
        holder.contentView.setText(vo.content);
        int count = vo.conmentUrlArray == null ? 0 : vo.conmentUrlArray.size();
        holder.imagesLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < holder.imageViews.length; i++) {
            ImageView imageView = holder.imageViews[i];
            if (i < count) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.load(imageView.getContext(), vo.conmentUrlArray.get(i), imageView);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public View imagesLayout;
        public ImageView[] imageViews;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            imagesLayout = itemView.findViewById(R.id.layout_images);
            imageViews = new ImageView[]{
                    itemView.findViewById(R.id.iv_image_1),
                    itemView.findViewById(R.id.iv_image_2),
                    itemView.findViewById(R.id.iv_image_3)
            };
        }
    }
}
