// Stand-in for the WeChat open SDK com.tencent.mm.opensdk (sign-in and pay; the real SDK is not used here).
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request, delivered to IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
