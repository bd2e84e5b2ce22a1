/*
 * Full-screen confirmation dialog shown when leaving the drainage flow. It is built on
 * BaseDialog's layout, window and view-setup hooks. The close icon only dismisses. The leave and
 * confirm buttons first notify the optional listener through onClose or onConfirm, then dismiss,
 * so the listener runs while the dialog is still showing.
 */
package app.drainage.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

/**
 * 退出引流时的确认弹窗
 */
public class ExitDrainageDialog extends BaseDialog {

    public ExitDrainageDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_drainage;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation_ok).setOnClickListener(this);
        findViewById(R.id.tv_operation_leave).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Any other clicked view falls to default and does nothing, leaving the dialog open.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_operation_leave:
                if (null != listener) {
                    listener.onClose();
                }
                dismiss();
                break;
            case R.id.tv_operation_ok:
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

}
