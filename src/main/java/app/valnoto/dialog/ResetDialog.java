/*
 * Shows a full-screen notice dialog whose close and operation views both just dismiss it. When the
 * content switch is off, the title image and description switch to alternate resources first.
 */
package app.valnoto.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.valnoto.SurpriseBoxManager;

import cn.pribebex.dailyexpress.R;

public class ResetDialog extends BaseDialog {

    /**
     * No setCancelable call is made, so cancelling follows whatever BaseDialog sets.
     */
    public ResetDialog(@NonNull Activity context) {
        super(context);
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
            descText.setText(R.string.hidden_box_open_reset_hidden);
        }

        // 绑定点击事件监听器
        findViewById(R.id.tv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Any registered click dismisses, whichever view sent it.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_bag_reset;
    }

}
