package cn.lanlelin.puzzle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanlelin.puzzle.model.PuzzleImageDebrisInfo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 拼图碎片宫格：每格显示一块碎片，选中的碎片带选中框。
 * The game screen keeps the selection in the adapter's select manager and swaps pieces in the
 * data list itself.
 */
public class PuzzleDebrisAdapter extends BaseRecyclerAdapter<PuzzleImageDebrisInfo> {

    @Override
    public BaseRecyclerViewHolder<PuzzleImageDebrisInfo> r(ViewGroup parent, int viewType) {
        return new PuzzleDebrisViewHolder(parent);
    }

    public static final class PuzzleDebrisViewHolder extends BaseRecyclerViewHolder<PuzzleImageDebrisInfo> {

        public ImageView imageView;
        public View selectedView;

        public PuzzleDebrisViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_puzzle_debris);
        }

        @Override
        public void initViews() {
            imageView = findView(R.id.iv_image);
            selectedView = findView(R.id.view_selected);
        }

        @Override
        public void bindData(PuzzleImageDebrisInfo data, int position) {
            imageView.setImageBitmap(data == null ? null : data.getBitmap());
            boolean selected = getRecyclerAdapter() != null && getRecyclerAdapter().getSelectManager().isSelected(position);
            selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
