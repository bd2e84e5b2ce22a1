package cn.pribebex.dailyexpress.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.FeedBackReplyListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈回复列表: time, reply and a red dot while unread. A tap on a reply goes to the
 * OnItemClickListener.
 */
public class FeedbackDetailAdapter extends RecyclerView.Adapter<FeedbackDetailAdapter.ReplyHolder> {

    public List<FeedBackReplyListVo> dataList;
    public OnItemClickListener listener;

    public FeedbackDetailAdapter(List<FeedBackReplyListVo> dataList) {
        this.dataList = dataList == null ? new ArrayList<FeedBackReplyListVo>() : dataList;
    }

    public void setData(List<FeedBackReplyListVo> list) {
        this.dataList = list == null ? new ArrayList<FeedBackReplyListVo>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReplyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder holder, int position) {
        final FeedBackReplyListVo vo = dataList.get(position);
        holder.timeView.setText(vo.auditTime);
        holder.contentView.setText(vo.auditContent);
        holder.redPointView.setVisibility(vo.isRead() ? View.GONE : View.VISIBLE);
        final int itemPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(itemPosition, vo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FeedBackReplyListVo vo);
    }

    public static class ReplyHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView contentView;
        public View redPointView;

        public ReplyHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            redPointView = itemView.findViewById(R.id.view_red_point);
        }
    }
}
