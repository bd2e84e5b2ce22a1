/*
 * Asks the user whether to leave the app, while loading a feed ad under a fixed code and showing a
 * reward hint whose coin amount is drawn in its own colour. Each of its three controls dismisses
 * the dialog. The close icon does so silently, while leave and continue first notify the listener
 * through onClose and onConfirm respectively.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;

public class ExitAppDialog extends BaseDialog {

    @SuppressLint("WrongConstant")
    public ExitAppDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity, R.style.dialog_40);

        loadFeedAd("tp021");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_app;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        // The colour span covers the whole "1000金币" string, from index 0 to its length of 6. Only
        // this appended suffix is tinted, and the text before it keeps the default colour.
        SpannableString spannableString = new SpannableString("1000金币");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7297FF"));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("有金币福利未领取\n最高领取").append(spannableString);

        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(spannableStringBuilder);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_leave).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_leave:
                // The listener is optional; without it the button still dismisses.
                if (null != listener) {
                    listener.onClose();
                }
                dismiss();
                break;
            case R.id.tv_continue:
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void initData() {

    }
}
