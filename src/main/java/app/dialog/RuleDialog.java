/*
 * Shows a titled block of rule text in a full-screen dialog whose content scrolls within its view.
 * Title and content are set through setTitleText and setContent, which need the views found in
 * initViews. Only the close icon is wired, and its click dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;

/**
 * 规则
 *
 */
public class RuleDialog extends BaseDialog {
    public TextView contentView,titleView;

    /**
     * Passes a null ad code, which TextUtils.isEmpty treats as empty, so no ad is loaded.
     */
    public RuleDialog(@NonNull Activity ownerActivity) {
        this(ownerActivity, null);
    }

    public RuleDialog(@NonNull Activity ownerActivity, String adCode) {
        super(ownerActivity, R.style.dialog_40);
        if (!android.text.TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rule;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        contentView = findViewById(R.id.tv_content);
        // Lets long rule text scroll inside the TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setTitleText(CharSequence title){
        titleView.setText(title);
    }
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
