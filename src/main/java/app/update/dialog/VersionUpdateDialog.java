/*
 * Full-screen update prompt with a scrollable description and two text buttons whose taps are
 * forwarded to the listener inherited from BaseDialog. The setters write straight into the view
 * fields that initViews fills, so those fields must be set before any text is applied. The forced
 * flag is stored through setForceUpdate and is read only when the dialog is dismissed, where it is
 * published through UpgradeDialogDismissEvent.
 */
package app.update.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.lanlelin.version_update.event.UpgradeDialogDismissEvent;
import cn.pribebex.dailyexpress.R;

public class VersionUpdateDialog extends BaseDialog {

    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Read only in onDismiss, to report whether the prompt that closed was a forced update.
     */
    public boolean forceUpdate;

    public VersionUpdateDialog(@NonNull Activity activity) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
    }

    @Override
    public void setupWindow(Window window) {
        // The window is stretched to fill the screen over a translucent black background resource,
        // and the layout is centred on it.
        window.setBackgroundDrawableResource(wendu.dsbridge.R.color.translucent_60_black);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_version_update;
    }

    @Override
    public void initViews() {
        TextView titleView = findViewById(R.id.tv_version_update_title);
        contentView = findViewById(R.id.tv_version_update_content);
        cancelButton = findViewById(R.id.tv_version_update_cancel);
        confirmButton = findViewById(R.id.tv_version_update_confirm);

        // Lets a long version description scroll inside its TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    public void setContentText(CharSequence charSequence) {
        contentView.setText(charSequence);
    }

    public void setCancelText(CharSequence charSequence) {
        cancelButton.setText(charSequence);
    }

    public void setConfirmText(CharSequence charSequence) {
            confirmButton.setText(charSequence);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any view; the switch then maps the two buttons onto the
        // listener, and without a listener these taps do nothing more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_version_update_cancel:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_version_update_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs on every dismissal, whether it comes from a button or from code, and passes on the
        // forced flag.
        UpgradeDialogDismissEvent.notifyCloseDialog(forceUpdate);
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
