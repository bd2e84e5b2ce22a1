/*
 * Shows the spike rules in a full-screen dialog whose content text scrolls on its own and which
 * closes on any click it handles.
 */
package app.spike.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

public class SpikeRuleDialog extends BaseDialog {
    public SpikeRuleDialog(@NonNull Activity activity) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
        // A feed ad is requested as soon as the dialog is constructed, keyed by the given string.
        loadFeedAd("tp012");
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        TextView contentText = findViewById(wendu.dsbridge.R.id.tv_content);
        // ScrollingMovementMethod lets the TextView scroll long rule text without a ScrollView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_spike_rule;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so every click reaching here dismisses.
        dismiss();
    }
}
