package cn.pribebex.dailyexpress.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.pay.PaymentDispatcher;
import app.pay.PaymentFlow;

import cn.talrolor.payment.model.PaymentOrderVo;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调入口: WeChat starts this activity with the pay answer, which goes to the PayListeners
 * for the order PaymentFlow started last: paid, cancelled by the user, or failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        PaymentOrderVo order = new PaymentOrderVo();
        order.setTradeOrderNo(PaymentFlow.tradeOrderNo);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PaymentDispatcher.getInstance().notifySucceeded(order);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PaymentDispatcher.getInstance().notifyCancelled(order);
        } else {
            PaymentDispatcher.getInstance().notifyFailed(order);
        }
    }
}
