package cn.lanlelin.puzzle.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.global.ImageLoader;

import cn.lanlelin.puzzle.model.PuzzleRankListVo;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 拼图排行榜（第4名起）：名次、头像、昵称和今日通关数
 */
public class PuzzleRankAdapter extends BaseRecyclerAdapter<PuzzleRankListVo> {

    @Override
    public BaseRecyclerViewHolder<PuzzleRankListVo> r(ViewGroup parent, int viewType) {
        return new PuzzleRankViewHolder(parent);
    }

    public static final class PuzzleRankViewHolder extends BaseRecyclerViewHolder<PuzzleRankListVo> {

        public TextView indexView;
        public ImageView headView;
        public TextView nameView;
        public TextView passNumView;

        public PuzzleRankViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_puzzle_rank);
        }

        @Override
        public void initViews() {
            indexView = findView(R.id.tv_index);
            headView = findView(R.id.iv_head);
            nameView = findView(R.id.tv_name);
            passNumView = findView(R.id.tv_pass_num);
        }

        @Override
        public void bindData(PuzzleRankListVo data, int position) {
            if (data == null) {
                return;
            }
            // The list starts after the top three, so an entry without a rank shows its place.
            int index = data.hasRankIndex() ? data.getRankIndex() : position + 4;
            indexView.setText(String.valueOf(index));
            if (!TextUtils.isEmpty(data.getHeadAvatar())) {
                ImageLoader.load(headView.getContext(), data.getHeadAvatar(), headView);
            } else {
                headView.setImageResource(R.mipmap.morentouxiang);
            }
            nameView.setText(data.getAccountName());
            passNumView.setText(AppContext.getString(R.string.puzzle_pass_level_others, data.getTodayLevelNum()));
        }
    }
}
