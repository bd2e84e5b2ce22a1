// Stand-in for the Kuaishou ad SDK: KsAdSDK, written from the app's callers.
package com.kwad.sdk.api;

/** SDK entry; the load manager is always available (the SDK counts as initialised). */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
