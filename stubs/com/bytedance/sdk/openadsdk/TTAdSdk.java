// Stand-in for the Pangle (ByteDance) ad SDK: TTAdSdk, written from the app's callers.
package com.bytedance.sdk.openadsdk;

/** SDK entry; the ad manager is always available. */
public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
