// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTMediationAdSdk, written from the app's callers.
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

/** SDK entry. Its config counts as loaded; a registered config callback is called on the main looper. */
public class TTMediationAdSdk {
    private TTMediationAdSdk() {
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::configLoad);
    }
}
