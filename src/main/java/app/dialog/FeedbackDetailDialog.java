/*
 * Displays feedback detail text in a full-screen dialog whose text scrolls. showDetail builds,
 * fills and shows it in one call. The content view is found in initViews, so setContent must come
 * after it, and a click on either of the two wired icons only dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;

public class FeedbackDetailDialog extends BaseDialog {
    public TextView contentView;

    /**
     * Uses the one-argument constructor, which passes a null code, so no feed ad is loaded.
     */
    public static void showDetail(Activity activity, String detail) {
        FeedbackDetailDialog dialog = new FeedbackDetailDialog(activity);
        dialog.setContent(detail);
        dialog.show();
    }

    public FeedbackDetailDialog(@NonNull Activity ownerActivity) {
        this(ownerActivity, null);
    }

    public FeedbackDetailDialog(@NonNull Activity ownerActivity, String adCode) {
        super(ownerActivity, R.style.dialog_40);
        if (!android.text.TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback_detail;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        contentView = findViewById(R.id.tv_content);
        // Lets text longer than the view scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Both close and next end here, so next behaves exactly like close.
        dismiss();
    }
}
