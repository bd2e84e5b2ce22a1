/*
 * A general prompt with an optional title, scrollable content, cancel and confirm buttons, and a
 * close icon that responds only after showCloseButton. showTipDialog builds, fills and shows one
 * in a single call. Cancel notifies the listener's onClose and confirm its onConfirm, and each
 * then dismisses; the close icon dismisses without notifying. Every setter uses views found in
 * initViews.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.pribebex.dailyexpress.R;

/**
 * 某些提示框
 *
 */
public class TipDialog extends BaseDialog {
    public TextView contentView,cancelButton,confirmButton,titleView;
    public ImageView closeButton;

    public static void showTipDialog(Activity activity, String tip,CharSequence content,CharSequence confirmText,
                                     CharSequence cancelText, DialogListener dialogListener) {
        // The tip argument is passed as the ad code, so a non-empty value triggers loadFeedAd and
        // is never shown as text.
        TipDialog dialog = new TipDialog(activity,tip);
        dialog.setContent(content);
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.setDialogListener(dialogListener);
        dialog.show();
    }

    public TipDialog(@NonNull Activity ownerActivity) {
        this(ownerActivity, null);
    }

    public TipDialog(@NonNull Activity ownerActivity, String adCode) {
        super(ownerActivity, R.style.dialog_40);
        if (!android.text.TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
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
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        closeButton = findViewById(R.id.iv_close);

        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The close icon gets no listener here; showCloseButton attaches one when it makes the
        // icon visible.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * 显示关闭按钮
     */
    public void showCloseButton(){
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // This case is reached only after showCloseButton has given the icon its listener.
                dismiss();
                break;
            case R.id.tv_cancel:
                if(listener!=null){
                    listener.onClose();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener!=null){
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public void setContent(CharSequence content) {
        // Content is set directly, while the title and the buttons go through setTextOrHide.
        contentView.setText(content);
    }

    public void setContentGravity(int gravity) {
        // Takes a Gravity constant, for example Gravity.CENTER, and applies it to the content
        // text.
        contentView.setGravity(gravity);
    }

    public void setTitleText(CharSequence title) {
        UiUtils.setTextOrHide(titleView, title);
    }

    public void setCancelText(CharSequence cancelText) {
        UiUtils.setTextOrHide(cancelButton, cancelText);
    }


    public void setConfirmText(CharSequence confirmText) {
        UiUtils.setTextOrHide(confirmButton, confirmText);
    }

}
