package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api2.AppApi;
import app.global.ImageLoader;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.UserDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

/**
 * 个人资料: avatar, nickname (a tap edits it), ID and the WeChat binding. Reloaded from the server
 * each time the page shows, so a changed nickname appears on return.
 */
public class PersonalDataActivity extends BaseActivity {

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView userIdView;
    public TextView wechatView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalDataActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        userIdView = findViewById(R.id.tv_user_id);
        wechatView = findViewById(R.id.tv_wechat_state);
        findViewById(R.id.layout_nickname).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindUser();
        AppApi.getUserInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                bindUser();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public final void bindUser() {
        UserDto user = UserManager.getInstance().getUserDto();
        if (user == null) {
            return;
        }
        ImageLoader.load(activity, user.getHeadAvatar(), avatarView);
        nicknameView.setText(user.getNickname());
        userIdView.setText(AppContext.getString(R.string.features1_personal_data_id, user.getAccountCode()));
        wechatView.setText(user.hasBindWeChat() ? R.string.features1_personal_data_wechat_bound : R.string.features1_personal_data_wechat_unbound);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_nickname) {
            ModifyNameActivity.start(activity, nicknameView.getText().toString());
        } else {
            super.onClick(v);
        }
    }
}
