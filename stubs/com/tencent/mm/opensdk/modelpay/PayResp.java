// Stand-in for the WeChat open SDK com.tencent.mm.opensdk (sign-in and pay; the real SDK is not used here).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The outcome of a WeChat Pay request.
 */
public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;
}
