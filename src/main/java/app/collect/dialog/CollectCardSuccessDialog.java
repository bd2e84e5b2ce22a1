/*
 * Full-screen transparent dialog announcing a completed collection, with an image loaded from a
 * URL and a settable description. Its views are looked up in initViews, so loadContentImage and
 * setDescText work only after that has run. The next button reports onConfirm to the listener,
 * while close just dismisses.
 */
package app.collect.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import app.global.ImageLoader;

import cn.pribebex.dailyexpress.R;

public class CollectCardSuccessDialog extends BaseDialog {

    public ImageView contentImage;
    public TextView descView;

    public CollectCardSuccessDialog(Activity context) {
        super(context, wendu.dsbridge.R.style.dialog_40);
    }

    @Override
    public void setupWindow(Window window) {
        // A transparent background plus MATCH_PARENT size lets the layout itself draw everything
        // the user sees of the dialog.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        contentImage = findViewById(R.id.iv_content);
        descView = findViewById(R.id.tv_desc);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    /**
     * Uses contentImage, which stays null until initViews has bound it.
     */
    public void loadContentImage(String imageUrl){
        ImageLoader.load(context,imageUrl,contentImage);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_collectcard_success;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.tv_next) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    public void setDescText(CharSequence descText){
        descView.setText(descText);
    }
}
