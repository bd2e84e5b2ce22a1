package cn.pribebex.dailyexpress.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.event.LifecycleManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口: WeChat starts this activity with its answer. A granted sign-in (SendAuth.Resp) goes to
 * the LifecycleManager message listeners (WechatBindActivity binds the code); any other answer tells
 * them to finish.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LifecycleManager.getInstance().dispatchMessage(resp);
        } else {
            LifecycleManager.getInstance().dispatchFinish();
        }
    }
}
