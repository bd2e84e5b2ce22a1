// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTSettingConfigCallback, written from the app's callers.
package com.bytedance.msdk.api;

/** Called once the mediation config is loaded. */
public interface TTSettingConfigCallback {
    void configLoad();
}
