// Stand-in for the WeChat open SDK com.tencent.mm.opensdk (sign-in and pay; the real SDK is not used here).
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to WeChat with IWXAPI.sendReq.
 */
public abstract class BaseReq {

    public String transaction;
}
