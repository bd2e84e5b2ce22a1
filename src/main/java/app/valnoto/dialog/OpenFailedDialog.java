/*
 * Shows a full-screen dialog after a failed opening. An SVGA animation plays first while the
 * dialog cannot be cancelled. Its finish callback hides it, shows the main layout and allows
 * cancelling. The close and operation views both just dismiss the dialog.
 */
package app.valnoto.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.listener.BaseCallback;
import app.dialog.BaseDialog;
import app.valnoto.SurpriseBoxManager;

import cn.pribebex.dailyexpress.R;

import com.opensource.svgaplayer.SVGAImageView;

public class OpenFailedDialog extends BaseDialog {

    @SuppressLint("WrongConstant")
    public OpenFailedDialog(@NonNull Activity context) {
        super(context);
        // Only the animation's finish callback lifts this lock.
        setCancelable(false);
        loadFeedAd("tp034");
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {

        // 是否显示隐藏版文案
        if (!SurpriseBoxManager.getInstance().isContentSwitchOn()) {
            ImageView titleImage = findViewById(R.id.iv_lucky_bag_title);
            TextView descText = findViewById(R.id.tv_desc);
            titleImage.setImageResource(R.mipmap.icon_hezi);
            descText.setText(R.string.hidden_box_open_failed_desc_hidden);
        }

        // 播放结束回调
        final SVGAImageView openAnim = findViewById(R.id.iv_open_anim);
        openAnim.setCallback(new BaseCallback() {
            @Override
            public void onFinished() {
                openAnim.x(true);
                openAnim.x(true);
                openAnim.setVisibility(View.GONE);
                // The main layout is set visible only here, once the animation has finished.
                findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
                setCancelable(true);
            }
        });

        // 按钮绑定点击事件监听器
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Both registered views close the dialog and report nothing back.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The animation view is looked up again here because no field keeps it.
        SVGAImageView openAnim = findViewById(R.id.iv_open_anim);
        openAnim.x(true);
        openAnim.x(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_bag_open_failed;
    }

}
