// Stand-in for the TopOn (AnyThink) ad SDK: ATNativePrepareExInfo, written from the app's callers.
package com.anythink.nativead.api;

/** The prepare info the app creates for a native ad. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    public ATNativePrepareExInfo() {
    }
}
