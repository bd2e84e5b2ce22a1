/*
 * Full-screen dialog announcing a reward for tomorrow. It fills in no data and requests a feed ad
 * with a fixed slot id when constructed.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

public class TomorrowRewardDialog extends BaseDialog {

    public TomorrowRewardDialog(@NonNull Activity context) {
        super(context);
        loadFeedAd("tp035");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tomorrow_reward;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        // Both views share onClick, which ignores which one was tapped and only dismisses the
        // dialog.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
