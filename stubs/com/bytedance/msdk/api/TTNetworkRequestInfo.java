// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTNetworkRequestInfo, written from the app's callers.
package com.bytedance.msdk.api;

/** Base of a fallback network request for a splash load. */
public abstract class TTNetworkRequestInfo {
    protected final String appId;
    protected final String codeId;

    protected TTNetworkRequestInfo(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }
}
