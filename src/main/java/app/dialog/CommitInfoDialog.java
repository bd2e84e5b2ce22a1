/*
 * Full-screen dialog that collects a phone number and a second number (qqEdit), with a feed ad
 * loaded after setup. Every edit in either field re-checks whether submit is enabled. Submit
 * passes both raw strings to the DialogListener and then dismisses.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;

public class CommitInfoDialog extends BaseDialog implements TextWatcher {

    public EditText phoneEdit;
    public EditText qqEdit;

    public TextView submitButton;
    /**
     * Uses "tp005" as the default ad position.
     */
    public CommitInfoDialog(@NonNull Activity activity) {
        this(activity,"tp005");
    }
    /**
     * The ad loads after the base constructor has set the content, so the two containers that
     * loadFeedAd requires already exist; an empty id skips the ad.
     */
    public CommitInfoDialog(@NonNull Activity activity, String  positionId) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
        if (!TextUtils.isEmpty(positionId)) {
            loadFeedAd(positionId);
        }
    }


    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        phoneEdit = findViewById(R.id.et_phone);
        qqEdit = findViewById(R.id.et_qq);
        submitButton = findViewById(R.id.tv_operation);

        findViewById(R.id.iv_close).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Both fields share one watcher, so afterTextChanged ignores its argument and re-reads
        // both fields.
        phoneEdit.addTextChangedListener(this);
        qqEdit.addTextChangedListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_commit_info;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Close fires onClose before dismiss. Submit passes the phone text first and the qqEdit
        // text second to onSubmit. In both cases dismiss then also fires onDismissed.
        int viewId = v.getId();

        if (R.id.iv_close == viewId) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (R.id.tv_operation == viewId) {
            if (listener != null) {
                listener.onSubmit(phoneEdit.getText().toString(), qqEdit.getText().toString());
            }
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only lengths are checked, not characters: phoneEdit must be exactly 11 long and qqEdit at
     * least 6. For example, 11 phone digits with a 5-character second field leave submit disabled,
     * and typing a sixth character enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean isPhoneValid = !TextUtils.isEmpty(phoneEdit.getText()) && phoneEdit.getText().length() == 11;
        boolean isQQValid = !TextUtils.isEmpty(qqEdit.getText()) && qqEdit.getText().length() >= 6;
        submitButton.setEnabled(isPhoneValid && isQQValid);
    }

}
