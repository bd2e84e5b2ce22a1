package cn.pribebex.dailyexpress.ui.adapter;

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
import cn.pribebex.dailyexpress.data.model.RewardShowVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖展示列表: who won what.
 */
public class DrawRewardAdapter extends RecyclerView.Adapter<DrawRewardAdapter.RewardHolder> {

    public List<RewardShowVo> dataList;

    public DrawRewardAdapter(List<RewardShowVo> dataList) {
        this.dataList = dataList == null ? new ArrayList<RewardShowVo>() : dataList;
    }

    public void replaceData(List<RewardShowVo> list) {
        this.dataList = list == null ? new ArrayList<RewardShowVo>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RewardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHolder holder, int position) {
        RewardShowVo vo = dataList.get(position);
        ImageLoader.load(holder.itemView.getContext(), vo.getHeadAvatar(), holder.avatarView);
        holder.nicknameView.setText(vo.getNickname());
        holder.rewardView.setText(AppContext.getString(R.string.features1_reward_name_num, vo.getRewardName(), vo.getRewardNum()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class RewardHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nicknameView;
        public TextView rewardView;

        public RewardHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            rewardView = itemView.findViewById(R.id.tv_reward_name);
        }
    }
}
