// Stand-in for the GroMore (ByteDance mediation) ad SDK: UIUtils, written from the app's callers.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

/** Screen helpers. */
public class UIUtils {
    private UIUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
