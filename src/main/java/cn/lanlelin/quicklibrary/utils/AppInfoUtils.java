package cn.lanlelin.quicklibrary.utils;

import android.content.Context;

/**
 * Facts about this app.
 */
public class AppInfoUtils {

    /**
     * The app's label, "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        return AppNameUtils.getAppName(context);
    }
}
