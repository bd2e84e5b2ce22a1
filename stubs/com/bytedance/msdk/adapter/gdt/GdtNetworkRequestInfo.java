// Stand-in for the GroMore (ByteDance mediation) ad SDK: GdtNetworkRequestInfo, written from the app's callers.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

/** GDT as the fallback network of a splash load. */
public class GdtNetworkRequestInfo extends TTNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String codeId) {
        super(appId, codeId);
    }
}
