/*
 * Binds the user's WeChat account to their app account once an authorization response arrives.
 * onCreate sets the layout and a translucent status bar, calls cancelAuth on GalleryWriter, then
 * registers this activity as a LifecycleManager message listener. A message arriving through
 * onMessage is sent to the server as a bind request, and the screen closes whether the request
 * succeeds or fails. onDestroy removes the listener.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.api2.AppApi;
import app.event.LifecycleManager;
import app.global.EventTracker;
import app.global.GalleryWriter;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WechatBindActivity extends BaseActivity implements LifecycleManager.MessageListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, WechatBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind);
        setupViews();
        
        makeStatusBarTranslucent();
        // Called before the listener is registered.
        cancelWechatAuth();
        setWechatListening(true);
    }

    public final void setupViews() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy so the manager no longer holds or calls this finished activity.
        setWechatListening(false);
    }

    @Override
    public void onMessage(Object msg) {
        // Casts every incoming message to a WeChat authorization response; any other message type
        // would throw here.
        bindWechat((SendAuth.Resp) msg);
    }

    /**
     * Lets the lifecycle manager close this screen.
     */
    @Override
    public void onFinish() {
        finish();
    }

    public final void cancelWechatAuth() {
        GalleryWriter.getInstance().cancelAuth();
    }

    public final void makeStatusBarTranslucent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }



    public final void bindWechat(SendAuth.Resp msg) {
        // Only the response's code is sent to bind the account. Success shows a toast and records
        // two tracking events before closing; an error closes without a message.
        AppApi.bindAccount(activity, msg.code, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                ToastUtils.show(AppContext.getString(R.string.bind_success));
                EventTracker.trackWechatBindSuccess();
                EventTracker.trackWechatBindComplete();
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean errorMsg) {
                finish();
            }
        });
    }

    public final void setWechatListening(boolean listening) {
        if (listening) {
            LifecycleManager.getInstance().addMessageListener(this);
        } else {
            LifecycleManager.getInstance().removeMessageListener(this);
        }
    }
}
