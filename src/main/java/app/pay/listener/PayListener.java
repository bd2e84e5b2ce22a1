/*
 * Defines the four callbacks PaymentDispatcher invokes, one per notify method, each receiving an
 * order that carries the trade order number.
 */
package app.pay.listener;

import cn.talrolor.payment.model.PaymentOrderVo;

/** 支付结果回调 */
public interface PayListener {

    void onPaySucceeded(PaymentOrderVo order);

    void onPayFailed(PaymentOrderVo order);

    void onPayCancelled(PaymentOrderVo order);

    void onReported(PaymentOrderVo order);

}
