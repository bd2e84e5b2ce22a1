package cn.lanlelin.quicklibrary.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's log. Verbose, debug and info lines are written only while logging is enabled (a
 * debuggable build, see {@link #init(Application)}); errors are always written.
 */
public class LogUtils {

    private static final String TAG = "QuickLog";

    private static volatile boolean enabled = true;

    /**
     * Enables logging for a debuggable package and disables it otherwise.
     */
    public static void init(Application application) {
        if (application == null) {
            return;
        }
        ApplicationInfo info = application.getApplicationInfo();
        enabled = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void verbose(String msg) {
        if (enabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
