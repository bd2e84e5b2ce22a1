package core.base.puzzle.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

/**
 * 过关弹框：拼图完成时弹出，领取按钮和关闭按钮都只关闭弹框。
 * The caller chains the reward and the completion page on the dismiss callback, so this dialog
 * carries no data of its own.
 */
public class PuzzleRewardDialog extends BaseDialog {

    public PuzzleRewardDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_puzzle_reward;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
