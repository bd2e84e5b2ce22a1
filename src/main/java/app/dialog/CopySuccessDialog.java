/*
 * Full-screen dialog showing two contact numbers taken from the app's global info, with copy
 * buttons for each, an invite-share action and a feed ad at position tp006. initData places the
 * numbers into formatted display strings but stores the raw values as view tags. The copy handlers
 * read those tags, so only the bare number reaches the clipboard.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.global.UserManager;
import app.api2.ShareHelper;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.ShareLinkBuilder;

import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;

import wendu.dsbridge.R;

public class CopySuccessDialog extends BaseDialog {

    public TextView  qqText, qqGroupText;
    public TextView  copyQqButton, copyGroupButton;

    public CopySuccessDialog(@NonNull Activity activity) {
        // dialog_40 comes from the wendu.dsbridge R imported here, while app resources are named
        // in full. loadFeedAd runs after the base constructor, so the ad containers already exist.
        super(activity, R.style.dialog_40);
        loadFeedAd("tp006");
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        qqText = findViewById(cn.pribebex.dailyexpress.R.id.tv_qq);
        qqGroupText = findViewById(cn.pribebex.dailyexpress.R.id.tv_qq_group);
        copyQqButton = findViewById(cn.pribebex.dailyexpress.R.id.tv_copy_qq);
        copyGroupButton = findViewById(cn.pribebex.dailyexpress.R.id.tv_copy_group);

        findViewById(cn.pribebex.dailyexpress.R.id.iv_close).setOnClickListener(this);
        findViewById(cn.pribebex.dailyexpress.R.id.tv_operation).setOnClickListener(this);
        copyQqButton.setOnClickListener(this);
        copyGroupButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Runs during the base constructor. When the global info is missing, the values fall back
        // to empty strings, which the copy handlers treat as nothing to copy.
        AppGlobalInfoDto globalInfoDto = UserManager.getInstance().getAppGlobalInfo();
        String qq = globalInfoDto == null ? "" : globalInfoDto.getQq();
        String group = globalInfoDto == null ? "" : globalInfoDto.getQqGroup();
        qqText.setText(AppContext.getString(cn.pribebex.dailyexpress.R.string.commit_success_custom_service_qq, qq));
        qqText.setTag(qq);
        qqGroupText.setText(AppContext.getString(cn.pribebex.dailyexpress.R.string.commit_success_custom_service_qq_group, group));
        qqGroupText.setTag(group);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int viewId = v.getId();
        if (cn.pribebex.dailyexpress.R.id.iv_close == viewId) {
            dismiss();
        } else if (cn.pribebex.dailyexpress.R.id.tv_operation == viewId) {
            // Opens the invite share from the owner Activity, then closes the dialog.
            ShareHelper.showInviteShare(getOwnerActivity());
            dismiss();
        } else if (cn.pribebex.dailyexpress.R.id.tv_copy_qq == viewId) {
            // An empty or missing value returns without copying or relabeling. The tag is set to a
            // String in initData, so both casts hold.
            if (qqText.getTag() == null || TextUtils.isEmpty((CharSequence) qqText.getTag())) {
                return;
            }
            ShareLinkBuilder.copyToClipboard(getOwnerActivity(), (String) qqText.getTag(), true);
            // Nothing in this class restores the label, so the button keeps the done text for the
            // rest of the dialog's life.
            copyQqButton.setText(cn.pribebex.dailyexpress.R.string.text_copy_done);
        } else if (cn.pribebex.dailyexpress.R.id.tv_copy_group == viewId) {
            if (qqGroupText.getTag() == null || TextUtils.isEmpty((CharSequence) qqGroupText.getTag())) {
                return;
            }
            ShareLinkBuilder.copyToClipboard(getOwnerActivity(), (String) qqGroupText.getTag(), true);
            // Same flow as the first copy button, but using the group value and its own button.
            copyGroupButton.setText(cn.pribebex.dailyexpress.R.string.text_copy_done);
        }
    }

    @Override
    public int getLayoutId() {
        return cn.pribebex.dailyexpress.R.layout.dialog_commit_success;
    }

}
