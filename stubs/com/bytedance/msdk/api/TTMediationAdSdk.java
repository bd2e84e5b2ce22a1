// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTMediationAdSdk, written from the app's callers.
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** SDK entry. Its config counts as loaded; a config callback still registered is called on the main looper. */
public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();

    private TTMediationAdSdk() {
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.add(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbacks.remove(callback)) {
                callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
