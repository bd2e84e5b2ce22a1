// Stand-in for the GroMore (ByteDance mediation) ad SDK: PangleNetworkRequestInfo, written from the app's callers.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

/** Pangle as the fallback network of a splash load. */
public class PangleNetworkRequestInfo extends TTNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {
        super(appId, codeId);
    }
}
