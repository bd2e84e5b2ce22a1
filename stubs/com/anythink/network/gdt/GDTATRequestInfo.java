// Stand-in for the TopOn (AnyThink) ad SDK, GDT network adapter: GDTATRequestInfo, written from
// the app's callers.
package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

/** GDT fallback request for a TopOn splash load. */
public class GDTATRequestInfo extends ATMediationRequestInfo {
    public final String appId;
    public final String unitId;

    public GDTATRequestInfo(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }
}
