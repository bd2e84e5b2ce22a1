package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;

/**
 * 权限申请说明框: tells why the app asks for permissions before it asks. Each button closes the
 * dialog and tells the listener which one was chosen.
 */
public class PermissionDialog extends BaseDialog {
    public TextView titleView;
    public PermissionDialogListener permissionListener;

    public PermissionDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(PermissionDialogListener listener) {
        this.permissionListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (permissionListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_confirm) {
            permissionListener.onConfirm();
        } else if (v.getId() == R.id.tv_cancel) {
            permissionListener.onCancel();
        } else {
            permissionListener.onClose();
        }
    }

    public interface PermissionDialogListener {
        void onClose();

        void onCancel();

        void onConfirm();
    }
}
