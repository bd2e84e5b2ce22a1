package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.api2.AppApi;
import app.global.ActivityChecker;
import app.global.EventTracker;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.BusinessGlobalInfoDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import cn.brivirix.web.WebViewActivity;

/**
 * 设置: personal data, the agreement, privacy and about pages, account cancellation and logout.
 */
public class SettingActivity extends BaseActivity {

    public View logoutView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tv_personal_data).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_cancellation).setOnClickListener(this);
        logoutView = findViewById(R.id.tv_logout);
        logoutView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logoutView.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_personal_data) {
            PersonalDataActivity.start(activity);
        } else if (id == R.id.tv_user_agreement) {
            openPage(getPageUrls() == null ? null : getPageUrls().registerAgreementUrl);
        } else if (id == R.id.tv_privacy_policy) {
            openPage(getPageUrls() == null ? null : getPageUrls().yssmUrl);
        } else if (id == R.id.tv_about_us) {
            openPage(getPageUrls() == null ? null : getPageUrls().aboutUsUrl);
        } else if (id == R.id.tv_cancellation) {
            CancellationConfirmActivity.start(activity);
        } else if (id == R.id.tv_logout) {
            logout();
        } else {
            super.onClick(v);
        }
    }

    public final BusinessGlobalInfoDto.H5PageUrlVoBean getPageUrls() {
        BusinessGlobalInfoDto globalInfo = UserManager.getInstance().getBusinessGlobalInfo();
        return globalInfo == null ? null : globalInfo.getH5PageUrlVo();
    }

    public final void openPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewActivity.start(activity, url);
    }

    /**
     * 退出登录: the stored user is dropped once the server confirms.
     */
    public final void logout() {
        AppApi.logout(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                UserManager.getInstance().saveUser(activity, null);
                ActivityChecker.setUserLoggedIn(activity, false);
                EventTracker.trackUserChange();
                ToastUtils.show(AppContext.getString(R.string.features1_setting_logout_success));
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getErrorDesc())) {
                    ToastUtils.show(bean.getErrorDesc());
                }
            }
        });
    }
}
