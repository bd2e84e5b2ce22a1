package cn.lanlelin.quicklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlelin.quicklibrary.app.AppContext;

/**
 * The app's key-value store: one SharedPreferences file of the application context, shared with
 * {@link PreferenceUtils} and {@link CacheUtils}. Writers take a Context, readers use the
 * application context; before the application is set up, reads give the default.
 */
public class SpUtils {

    static final String PREFS_NAME = "quick_library_prefs";

    public static void put(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * The stored string, or null when there is none.
     */
    public static String get(String key) {
        SharedPreferences prefs = prefs(null);
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs(null);
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    /**
     * The store, opened on the application context of the given context, or of AppContext when
     * that is null. Null when neither is there.
     */
    static SharedPreferences prefs(Context context) {
        Context base = context != null ? context.getApplicationContext() : null;
        if (base == null) {
            base = context != null ? context : AppContext.getContext();
        }
        if (base == null) {
            return null;
        }
        return base.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
