/*
 * Full-screen dialog that lists reward entries in a vertical RecyclerView and closes through a
 * confirm button that calls the DialogListener's onConfirm. showRewards passes no ad position, so
 * no feed ad is loaded on that path.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pribebex.dailyexpress.data.model.RewardShowVo;
import cn.pribebex.dailyexpress.ui.adapter.DrawRewardAdapter;

import java.util.List;

import wendu.dsbridge.R;

public class RewardDialog extends BaseDialog {

    public RecyclerView recyclerView;
    public DrawRewardAdapter adapter;

    public static void showRewards(Activity owner, List<RewardShowVo> rewards) {
        RewardDialog dialog = new RewardDialog(owner,null);
        dialog.bindRewards(rewards);
        dialog.show();
    }

    /**
     * The ad loads only for a non-empty id, after the base constructor has inflated the layout.
     */
    public RewardDialog(@NonNull Activity activity, String  positionId) {
        super(activity, R.style.dialog_40);
        if (!TextUtils.isEmpty(positionId)) {
            loadFeedAd(positionId);
        }
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(cn.pribebex.dailyexpress.R.id.recycler_view);
        // context is already set, because initDialog assigns it before calling initViews.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        findViewById(cn.pribebex.dailyexpress.R.id.iv_confirm).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * The first call creates and attaches the adapter; later calls swap the data in that same
     * adapter. Must run after construction, because recyclerView comes from initViews.
     */
    public final void bindRewards(List<RewardShowVo> rewards) {
        if (adapter == null) {
            adapter = new DrawRewardAdapter(rewards);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceData(rewards);
        }
    }

    @Override
    public int getLayoutId() {
        return cn.pribebex.dailyexpress.R.layout.dialog_draw_reward;
    }

    /**
     * Only iv_confirm gets a click listener in initViews, so this override handles just that view.
     * dismiss afterwards also fires onDismissed.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int viewId = v.getId();
        if (cn.pribebex.dailyexpress.R.id.iv_confirm == viewId) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

}
