package cn.pribebex.dailyexpress.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.flow.SplashAds;
import app.api2.AppApi;
import app.api2.GlobalInfoApi;
import app.mall.exchange.MallExchangeHelper;
import app.mall.exchange.MallTreasureBox;
import app.splash.adapter.SplashAdListener;
import signin.manager.SignInFlow;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.LoadingSuccessOneEvent;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;

import java.util.EnumSet;
import java.util.Set;

/**
 * 启动页: shows the splash ad (kp001) while the start-up loading steps run, then opens
 * MainActivity once the ad is gone and every step has reported its LoadingSuccessOneEvent, or
 * STEP_WAIT_MILLIS after the ad and the login, whichever comes first.
 */
public class SplashActivity extends BaseEventActivity {
    // The steps that have a loader in the app; each reports success through EventTracker.
    public final Set<LoadingAction> pendingSteps = EnumSet.of(LoadingAction.ACTION_STARTUP_TIME,
            LoadingAction.ACTION_GLOBAL_APP, LoadingAction.ACTION_GLOBAL_BUSINESS,
            LoadingAction.ACTION_USER_INFO, LoadingAction.ACTION_RED_TIP,
            LoadingAction.ACTION_ADDRESS_INFO, LoadingAction.ACTION_MALL_CONFIG,
            LoadingAction.ACTION_TREASURE_INFO, LoadingAction.ACTION_SIGN_CONFIG);
    public boolean adFinished;
    public boolean loggedIn;
    // 广告结束、登录成功后，失败或未回的加载步骤最多再等这么久，MainActivity 自己会补加载
    public static final long STEP_WAIT_MILLIS = 3000;
    public TextView loadingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadingText = findViewById(R.id.tv_loading);
        //注册或登录，成功后（带开机时间）加载其它数据
        AppApi.registerLogin(this, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                loggedIn = true;
                loadData();
                waitForSteps();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                loadingText.setText(bean == null ? null : bean.getErrorDesc());
            }
        });
        SplashAds.loadSplash(this, (ViewGroup) findViewById(R.id.splash_container), findViewById(R.id.tv_skip), new SplashAdListener() {
            @Override
            public void onADDismissed() {
                onAdFinished();
            }

            @Override
            public void onError() {
                onAdFinished();
            }
        });
    }

    public final void loadData() {
        AppApi.getGlobalInfo(this);
        GlobalInfoApi.loadGlobalInfo(this);
        AppApi.getUserInfo(this, null);
        AppApi.getUseRedInfo(this);
        AppApi.getAddressList(this);
        MallExchangeHelper.loadMallConfig(this);
        MallTreasureBox.getInstance().loadTreasureInfo();
        SignInFlow.loadSignConfig(this, null);
    }

    public final void onAdFinished() {
        adFinished = true;
        enterMain();
        waitForSteps();
    }

    public final void waitForSteps() {
        loadingText.postDelayed(() -> {
            if (loggedIn && adFinished) {
                pendingSteps.clear();
                enterMain();
            }
        }, STEP_WAIT_MILLIS);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof LoadingSuccessOneEvent) {
            pendingSteps.remove(LoadingAction.getActionByName(event.getType()));
            enterMain();
        }
    }

    public final void enterMain() {
        if (adFinished && pendingSteps.isEmpty() && !isFinishing()) {
            MainActivity.start(this);
            finish();
        }
    }
}
