/*
 * Non-cancelable confirmation dialog with a title, icon, image and two alternative buttons.
 * initViews binds the views and routes the close icon and both buttons to onClick, which maps each
 * to a different listener callback and then dismisses. Callers set the title, icon, image and
 * yellow text through the setters after initViews has run, and call showYellowButton to swap which
 * button is visible.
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

public class ConfirmCollectCardDialog extends BaseDialog {

    public TextView titleView;
    public ImageView titleIcon;
    public ImageView contentImage;
    public TextView blueButton,yellowButton;
    public ConfirmCollectCardDialog(Activity context) {
        super(context, wendu.dsbridge.R.style.dialog_40);
        // Back presses and outside taps cannot close it, so the three clickable views are the only
        // way out and every exit reaches the listener.
        setCancelable(false);
    }

    @Override
    public void setupWindow(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void initViews() {
        titleView = findViewById(wendu.dsbridge.R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        titleIcon = findViewById(R.id.iv_title);
        contentImage = findViewById(R.id.iv_content);
        blueButton = findViewById(R.id.tv_blue);
        yellowButton = findViewById(R.id.tv_yellow);
        blueButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
    }

    public void loadContentImage(String imageUrl){
        ImageLoader.load(context,imageUrl,contentImage);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm2_collectcard;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon sends onAction("close") rather than onClose, which lets the listener tell
        // it apart from the blue button.
        if (id == R.id.iv_close) {
            if (listener != null) {
                listener.onAction("close");
            }
            dismiss();
        } else if (id == R.id.tv_blue) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        }else if (id == R.id.tv_yellow) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    /**
     * Blue is set to GONE rather than INVISIBLE, so it frees its space for the yellow button.
     */
    public void showYellowButton() {
        yellowButton.setVisibility(View.VISIBLE);
        blueButton.setVisibility(View.GONE);
    }

    public void setTitleIcon(int icon){
        titleIcon.setImageResource(icon);
    }

    public void setTitleText(CharSequence title){
        titleView.setText(title);
    }

    public void setYellowButtonText(CharSequence yellowButtonText){
        yellowButton.setText(yellowButtonText);
    }
}
