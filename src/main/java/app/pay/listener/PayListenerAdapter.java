/*
 * Supplies empty defaults for failed, cancelled and reported, so a subclass must implement only
 * onPaySucceeded, which stays abstract.
 */
package app.pay.listener;

import cn.talrolor.payment.model.PaymentOrderVo;

/** 支付结果回调Adapter */
public abstract class PayListenerAdapter implements PayListener {

    @Override
    public void onPayFailed(PaymentOrderVo order) {}

    @Override
    public void onPayCancelled(PaymentOrderVo order) {}

    @Override
    public void onReported(PaymentOrderVo order) {}

}
