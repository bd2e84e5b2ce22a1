// Stand-in for the TopOn (AnyThink) ad SDK: ATMediationRequestInfo, written from the app's callers.
package com.anythink.core.api;

/** Base of a fallback network request that a splash load may use. */
public abstract class ATMediationRequestInfo {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
