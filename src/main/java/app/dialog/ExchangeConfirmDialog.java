/*
 * Shows a confirmation prompt with tip text and cancel and confirm buttons, and loads a feed ad
 * when given a non-empty ad code. initViews wraps the root view in a ViewHolder, which finds the
 * three text views and sends clicks on both buttons back to the dialog's onClick. setTipsContent
 * reads views, which is assigned only in initViews, so it works only after initViews has run.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;

/**
 * 某些提示框
 *
 */
public class ExchangeConfirmDialog extends BaseDialog {
    public ViewHolder views;

    public ExchangeConfirmDialog(@NonNull Activity ownerActivity) {
        // Passes an empty code, so the two-argument constructor skips loadFeedAd.
        this(ownerActivity, "");
    }

    public ExchangeConfirmDialog(@NonNull Activity ownerActivity, String adCode) {
        super(ownerActivity, R.style.dialog_40);
        if (!android.text.TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exchange_confirm;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        views = new ViewHolder(findViewById(R.id.dialog_root_view));
    }

    @Override
    public void initData() {

    }

    public ExchangeConfirmDialog setTipsContent(String tips){
        // An empty or null tip leaves the text the layout already shows.
        if (!TextUtils.isEmpty(tips)){
            views.tipsView.setText(tips);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (isShowing()) dismiss();
        } else if (id == R.id.tv_confirm) {
            // Confirm passes this dialog to onSubmit, then dismisses even when no listener is set.
            if (listener != null) listener.onSubmit(this);
            dismiss();
        }
    }


    public class ViewHolder {
        public TextView cancelView, confirmView;
        public TextView tipsView;

        public ViewHolder(View root) {
            cancelView = root.findViewById(R.id.tv_cancel);
            confirmView = root.findViewById(R.id.tv_confirm);
            tipsView = root.findViewById(R.id.tv_tips_content);

            // Only the two buttons get the dialog as their click listener; the tip view stays
            // unclickable.
            bindClickListeners(cancelView, confirmView);
        }

        public final void bindClickListeners(View... views) {
            for (View view : views) {
                view.setOnClickListener(ExchangeConfirmDialog.this);
            }
        }
    }
}
