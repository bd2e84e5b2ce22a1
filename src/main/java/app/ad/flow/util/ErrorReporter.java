package app.ad.flow.util;

import android.util.Log;

/**
 * 广告加载、播放的错误信息
 */
public class ErrorReporter {
    public static final String TAG = "AdError";

    public static void report(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
