/*
 * Full-screen dialog that lists reward previews in a RecyclerView, with a close icon whose clicks
 * go to the inherited onClick. setRewards hands the list to the same lazily created adapter that
 * the RecyclerView uses, so the data reaches that one adapter whether it is set before or after
 * initViews runs.
 */
package app.wish.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseDialog;

import cn.lanlelin.wish_draw.adapter.WishRewardPreviewAdapter;
import cn.lanlelin.wish_draw.model.RewardPreviewVo;
import cn.pribebex.dailyexpress.R;

import java.util.List;

public class RewardPreviewDialog extends BaseDialog {
    
    public WishRewardPreviewAdapter adapter;

    public RewardPreviewDialog(@NonNull Activity activity) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wish_reward_preview;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setAdapter(getAdapter());
        View close = findViewById(R.id.iv_close);
        close.setOnClickListener(this);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initData() {

    }

    /**
     * Creates the adapter on first use only, so initViews and setRewards share one instance
     * whichever of them runs first.
     */
    public final WishRewardPreviewAdapter getAdapter() {
        if (null == adapter) {
            adapter = new WishRewardPreviewAdapter();
        }
        return adapter;
    }

    public void setRewards(List<RewardPreviewVo> list) {
        getAdapter().getDataHolder().setDataList(list);
    }
}
