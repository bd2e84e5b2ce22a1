// Stand-in for the WeChat open SDK com.tencent.mm.opensdk (sign-in and pay; the real SDK is not used here).
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Answers as WeChat would, without WeChat: an auth request (SendAuth.Req) is granted with the code
 * "code-" + state, a pay request (PayReq) is cancelled by the user (ERR_USER_CANCEL). The answer
 * starts the app's own entry activity, &lt;package&gt;.wxapi.WXEntryActivity for auth and
 * &lt;package&gt;.wxapi.WXPayEntryActivity for pay, whose handleIntent call reads it back.
 */
final class StandInWXAPI implements IWXAPI {

    private static final String EXTRA_TYPE = "standin_wxapi_type";
    private static final String EXTRA_ERR_CODE = "standin_wxapi_err_code";
    private static final String EXTRA_ERR_STR = "standin_wxapi_err_str";
    private static final String EXTRA_TRANSACTION = "standin_wxapi_transaction";
    private static final String EXTRA_CODE = "standin_wxapi_code";
    private static final String EXTRA_STATE = "standin_wxapi_state";
    private static final String EXTRA_PREPAY_ID = "standin_wxapi_prepay_id";
    private static final String EXTRA_EXT_DATA = "standin_wxapi_ext_data";

    private static final int TYPE_AUTH = 1;
    private static final int TYPE_PAY = 2;

    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent answer;
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            answer = entryIntent("WXEntryActivity", TYPE_AUTH, BaseResp.ErrCode.ERR_OK, null, req);
            answer.putExtra(EXTRA_CODE, "code-" + auth.state);
            answer.putExtra(EXTRA_STATE, auth.state);
        } else if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            answer = entryIntent("WXPayEntryActivity", TYPE_PAY,
                    BaseResp.ErrCode.ERR_USER_CANCEL, "user cancelled", req);
            answer.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            answer.putExtra(EXTRA_EXT_DATA, pay.extData);
        } else {
            return false;
        }
        try {
            context.startActivity(answer);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_AUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case TYPE_PAY:
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                pay.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                resp = pay;
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    private Intent entryIntent(String activityName, int type, int errCode, String errStr, BaseReq req) {
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, packageName + ".wxapi." + activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_ERR_STR, errStr);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        return intent;
    }
}
