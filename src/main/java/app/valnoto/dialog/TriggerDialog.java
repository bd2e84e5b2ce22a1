/*
 * Shows a full-screen prompt in which the close view and the operation view both simply dismiss
 * the dialog, with no result passed back.
 */
package app.valnoto.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

public class TriggerDialog extends BaseDialog {

    public TriggerDialog(Activity context) {
        super(context);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The clicked view is not checked, so both buttons behave the same.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_trigger_lucky_bag;
    }

}
