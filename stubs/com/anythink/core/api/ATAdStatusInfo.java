// Stand-in for the TopOn (AnyThink) ad SDK: ATAdStatusInfo, written from the app's callers.
package com.anythink.core.api;

/** Load state of one ad object: whether a load is running, and the loaded ad's info if any. */
public class ATAdStatusInfo {
    private final boolean loading;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean loading, ATAdInfo topAdInfo) {
        this.loading = loading;
        this.topAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The loaded ad's info, or null when no ad is ready. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
