package cn.pribebex.dailyexpress.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.global.ImageLoader;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.GoodsCompoundRecordListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录 (物流信息): picture, name, time, state and the express number once shipped. A tap on a
 * record goes to the OnItemClickListener.
 */
public class CombindRecordAdapter extends RecyclerView.Adapter<CombindRecordAdapter.RecordHolder> {

    public List<GoodsCompoundRecordListVo> dataList;
    public OnItemClickListener listener;

    public CombindRecordAdapter(List<GoodsCompoundRecordListVo> dataList) {
        this.dataList = dataList == null ? new ArrayList<GoodsCompoundRecordListVo>() : dataList;
    }

    public void setData(List<GoodsCompoundRecordListVo> list) {
        this.dataList = list == null ? new ArrayList<GoodsCompoundRecordListVo>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_combind_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        final GoodsCompoundRecordListVo item = dataList.get(position);
        ImageLoader.load(holder.itemView.getContext(), item.picture, holder.pictureView);
        holder.nameView.setText(item.name);
        holder.timeView.setText(item.createTime);
        holder.statusView.setText(item.statusText);
        if (TextUtils.isEmpty(item.expressNo)) {
            holder.expressView.setVisibility(View.GONE);
        } else {
            holder.expressView.setVisibility(View.VISIBLE);
            holder.expressView.setText(AppContext.getString(R.string.features1_record_express_no, item.expressNo));
        }
        final int itemPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(itemPosition, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GoodsCompoundRecordListVo item);
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {

        public ImageView pictureView;
        public TextView nameView;
        public TextView timeView;
        public TextView statusView;
        public TextView expressView;

        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_picture);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
            expressView = itemView.findViewById(R.id.tv_express_no);
        }
    }
}
