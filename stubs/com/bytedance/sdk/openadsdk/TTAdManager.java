// Stand-in for the Pangle (ByteDance) ad SDK: TTAdManager, written from the app's callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Makes ad loaders. */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
