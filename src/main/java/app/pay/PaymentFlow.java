/*
 * Drives a payment from the chosen method to a PaymentDispatcher event. handlePayType stores the
 * order number in the static tradeOrderNo and routes type 1 to Alipay and type 2 to
 * startWechatPay. The Alipay path shows a loading indicator, then maps the result: success becomes
 * a succeeded event, 6001 a cancelled event, and any other code a failed event, except 4000, which
 * is first reported to the server. Every callback reads tradeOrderNo when it runs, so starting
 * another payment before one finishes changes the number the earlier callbacks report.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;

import app.global.GalleryWriter;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.utils.JsonUtils;
import app.api.MemberApi;

import cn.talrolor.payment.model.PaymentOrderVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import java.util.HashMap;
import java.util.Map;

public class PaymentFlow {

    /**
     * Written only by handlePayType; calling startAlipay directly leaves whatever order number was
     * stored last.
     */
    public static String tradeOrderNo;
    /**
     * 处理支付方式
     */
    public static void handlePayType(Activity activity, String order, String orderNo, int payment) {
        // Recorded before dispatch so the asynchronous callbacks can read it; a payment value
        // other than 1 or 2 records the number and does nothing else.
        tradeOrderNo = orderNo;
        switch (payment) {
            // 支付宝
            case 1:
                PaymentFlow.startAlipay(activity, order);
                break;
            case 2:
                PaymentFlow.startWechatPay(order);
                break;
        }
    }

    /**
     * 支付宝支付
     */
    public static void startAlipay(Activity activity, String order) {

        LoadingUtil.show(activity, false);

        // The loading indicator is dismissed in both callback branches, which run on AlipayPayer's
        // worker thread.
        AlipayPayer.getInstance().pay(activity, order, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean err) {
                ToastUtils.show("支付结果Code：" + err.getErrorCode() + "\n" +
                        "描述信息：" + err.getErrorDesc());
                LoadingUtil.dismiss();

                PaymentOrderVo paymentOrder = new PaymentOrderVo();
                paymentOrder.setTradeOrderNo(tradeOrderNo);
                // Example: user backs out, status 6001, so listeners get onPayCancelled; status
                // 4000 skips the failed event and only leads to onReported if the report succeeds.
                if (err.getErrorCode() == 6001) {
                    PaymentDispatcher.getInstance().notifyCancelled(paymentOrder);
                } else if (err.getErrorCode() == 4000) {
                    // The literal 1 is the payment type, matching case 1 in handlePayType.
                    reportPayResult(activity, 1, err.getErrorCode(), err.getErrorDesc());
                } else {
                    PaymentDispatcher.getInstance().notifyFailed(paymentOrder);
                }
            }

            @Override
            public void onSuccessResponse(Object model) {
                LoadingUtil.dismiss();
                PaymentOrderVo paymentOrder = new PaymentOrderVo();
                paymentOrder.setTradeOrderNo(tradeOrderNo);
                PaymentDispatcher.getInstance().notifySucceeded(paymentOrder);
            }
        });
    }

    /**
     * Builds a map such as {code: 4000, payment: 1, desc: memo}, serialises it to JSON and sends
     * it as the failure remark for tradeOrderNo. Listeners get onReported only on a successful
     * response; a failed report produces no event at all.
     */
    public static void reportPayResult(Context context, int payment, int errCode, String errMsg) {
        Map<String, Object> payResultReport = new HashMap<>();
        payResultReport.put("code",errCode);
        payResultReport.put("payment",payment);
        payResultReport.put("desc",errMsg);
        String gson = JsonUtils.toJson(payResultReport);
        MemberApi.reportPayFail(context, tradeOrderNo, gson, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object model) {
                PaymentOrderVo paymentOrder = new PaymentOrderVo();
                paymentOrder.setTradeOrderNo(tradeOrderNo);
                PaymentDispatcher.getInstance().notifyReported(paymentOrder);
            }

            @Override
            public void onErrorResponse(ResponseBean err) {
                // ignored
            }
        });
    }

    /**
     * Only hands the order string to GalleryWriter; this path shows no loading indicator and sends
     * no dispatcher events.
     */
    public static void startWechatPay(String order) {
        GalleryWriter.getInstance().process(order);
    }

}
