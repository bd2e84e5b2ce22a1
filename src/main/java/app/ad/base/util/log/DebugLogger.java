package app.ad.base.util.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.lanlelin.quicklibrary.app.AppContext;

/**
 * 广告流程的异常日志；warn 的内容同时以 Toast 告知用户（如“网络异常，请重试”）
 */
public class DebugLogger {
    public static final String TAG = "AdUnionDebug";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void warn(final String msg) {
        Log.w(TAG, String.valueOf(msg));
        final Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
