// Stand-in for the WeChat open SDK com.tencent.mm.opensdk (sign-in and pay; the real SDK is not used here).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat sign-in: the request asks for an auth code, the response carries it.
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {

        /** The auth code the app's backend exchanges for the user's WeChat account. */
        public String code;
        public String state;
    }
}
