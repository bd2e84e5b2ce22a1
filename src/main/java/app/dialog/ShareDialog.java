/*
 * Offers sharing choices in a sheet pinned to the bottom of the screen. It has no share callbacks
 * of its own and maps each option onto the general listener: friend to onClose, circle to
 * onConfirm and save-image to onSubmit(1). Each option then dismisses the dialog, and cancel only
 * dismisses.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;

/**
 * 分享弹框
 *
 */
public class ShareDialog extends BaseDialog {
    public ShareDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void setupWindow(Window window) {
        // The transparent window background lets the layout's own shape show through; the
        // attributes then pin the sheet to the bottom at full width and content height.
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void initViews() {
        findViewById(R.id.view_wechat_friend).setOnClickListener(this);
        findViewById(R.id.view_wechat_circle).setOnClickListener(this);
        findViewById(R.id.view_save_image).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The base class handler runs first, before the option-specific handling below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_wechat_friend:
                if (listener!=null){
                    listener.onClose();
                }
                dismiss();
                break;
            case R.id.view_wechat_circle:
                if (listener!=null){
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.view_save_image:
                if (listener!=null){
                    // The argument 1 is the value the listener receives for the save-image choice.
                    listener.onSubmit(1);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
