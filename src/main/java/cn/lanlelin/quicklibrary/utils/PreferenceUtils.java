package cn.lanlelin.quicklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in the app's key-value store (the same store as {@link SpUtils}).
 */
public class PreferenceUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return SpUtils.getBoolean(key, defValue);
    }

    /**
     * The stored long, 0 when there is none.
     */
    public static long getLong(Context context, String key) {
        SharedPreferences prefs = SpUtils.prefs(context);
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = SpUtils.prefs(context);
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
