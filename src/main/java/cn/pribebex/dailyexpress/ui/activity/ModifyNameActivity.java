/*
 * Edits the user's name. start passes the current name as key_old_name; onCreate sets the status
 * bar and layout, reads the extra and fills the input with it. The title bar's left button closes
 * the screen and its right button calls saveName, which toasts the field's hint for empty input
 * and otherwise sends editUserInfo. A non-null success toasts and finishes, while an error leaves
 * the screen open.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.api2.AppApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

public class ModifyNameActivity extends BaseActivity {

    /**
     * 旧名称
     */
    public String oldName;
    /**
     * 名称输入框
     */
    public EditText nameEditText;

    public static void start(Context context, String oldName) {
        context.startActivity(new Intent(context, ModifyNameActivity.class)
                .putExtra("key_old_name", oldName));
    }

    /**
     * 读取传递过来的数据
     */
    public final void readOldName() {
        Intent intent = getIntent();
        // Null when started without the extra; setText then shows an empty field.
        oldName = intent.getStringExtra("key_old_name");
    }

    public final void initViews() {
        TitleNavigationbar titleBar = findViewById(R.id.view_title);
        titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // Closes without sending anything.
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                saveName();
            }
        });
        nameEditText = findViewById(R.id.et_content);
        nameEditText.setText(oldName);
    }

    public final void saveName() {
        String newName = nameEditText.getText().toString();
        // TextUtils.isEmpty rejects only an empty string, so a name of spaces is sent; the field's
        // hint text serves as the toast message.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(nameEditText.getHint().toString());
            return;
        }
        AppApi.editUserInfo(activity,
                newName,
                new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object object) {
                        // A null success result leaves the screen open with no success toast.
                        if (object == null) {
                            return;
                        }
                        ToastUtils.show(AppContext.getString(R.string.personal_data_name_modify_success));
                        finish();
                    }

                    // Errors keep the screen and the typed name as they are.
                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_modify_name);
        // readOldName must run before initViews, which copies oldName into the field.
        readOldName();
        initViews();
    }
}
