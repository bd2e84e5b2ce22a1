// Stand-in for the Alipay payment SDK com.alipay.sdk (billing; the real SDK is not used here).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A payment that the user does not complete: payV2 answers resultStatus "6001" (cancelled by the
 * user). Only test code may set testResultStatus (e.g. to "9000", paid) to get another answer;
 * nothing else in the build sets it.
 */
public class PayTask {

    /** The resultStatus payV2 answers with; null means "6001". For tests only. */
    public static String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers at once with the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus == null ? "6001" : testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        if ("9000".equals(status)) {
            result.put("memo", "");
            result.put("result", "{\"code\":\"10000\",\"msg\":\"Success\"}");
        } else {
            result.put("memo", "6001".equals(status) ? "用户中途取消" : "支付未完成");
            result.put("result", "");
        }
        return result;
    }
}
