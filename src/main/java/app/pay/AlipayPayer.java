/*
 * Runs an Alipay payV2 call on a newly started background thread and turns the outcome into a
 * ResponseCallback call. Status "9000" passes the AliPayResult to onSuccessResponse. Any other
 * status is copied into a ResponseBean as both an int and a string code, with the memo as the
 * description. Both callbacks run on that worker thread, not the main thread.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import cn.talrolor.payment.model.AliPayResult;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayPayer {

    public static final AlipayPayer instance = new AlipayPayer();

    public static AlipayPayer getInstance() {
        return instance;
    }

    public void pay(Activity activity, String orderInfo, ResponseCallback payCallback) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment flow returns, which is why this runs
                // inside a separate thread.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                AliPayResult payResult = new AliPayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                LogUtils.debug("resultInfo: " + resultInfo + "," +
                        "resultStatus: " + resultStatus + "\n" +
                        "payResult: " + payResult);
                if (TextUtils.equals(resultStatus, "9000")) {
                    payCallback.onSuccessResponse(payResult);
                } else {
                    ResponseBean err = new ResponseBean();
                    // The status is parsed to an int so PaymentFlow can branch numerically on
                    // codes such as 6001 and 4000.
                    err.setErrorCode(Integer.parseInt(resultStatus));
                    err.setErrorCodeStr(resultStatus);
                    err.setErrorDesc(payResult.getMemo());
                    payCallback.onErrorResponse(err);
                }
            }
        };
        // Each pay call starts a fresh thread; there is no pooling or guard against overlapping
        // payments.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
