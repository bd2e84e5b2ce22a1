package cn.pribebex.dailyexpress.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pribebex.dailyexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试数据列表: one text row per item. Works on the list it is given.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataHolder> {

    public List<Object> dataList;

    public DataAdapter(List<Object> dataList) {
        this.dataList = dataList == null ? new ArrayList<Object>() : dataList;
    }

    public void setData(List<Object> list) {
        this.dataList = list == null ? new ArrayList<Object>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        holder.contentView.setText(String.valueOf(dataList.get(position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class DataHolder extends RecyclerView.ViewHolder {

        public TextView contentView;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
