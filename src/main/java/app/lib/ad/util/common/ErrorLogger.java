package app.lib.ad.util.common;

import android.util.Log;

/**
 * 广告库内部捕获的异常
 */
public class ErrorLogger {
    public static final String TAG = "AdUnionError";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
