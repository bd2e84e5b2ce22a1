package core.base.puzzle.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;

/**
 * 增加体力弹框：看视频领取体力。
 * The confirm button reports onConfirm (the caller then plays the video and asks for the
 * strength); the close button reports onClose. Both dismiss.
 */
public class StrengthIncreaseDialog extends BaseDialog {

    public TextView descView;

    public StrengthIncreaseDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        descView = findViewById(R.id.tv_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The amount one video gives; without it the text names no number.
        int strengthCount = UserManager.getInstance().getVideoIncreaseHealth();
        if (strengthCount > 0) {
            descView.setText(AppContext.getString(R.string.puzzle_strength_increase_desc, strengthCount));
        } else {
            descView.setText(R.string.puzzle_strength_increase_desc_default);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_strength_increase;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.tv_confirm) {
                listener.onConfirm();
            } else {
                listener.onClose();
            }
        }
        dismiss();
    }
}
