package app.ad.base.util.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.lanlelin.quicklibrary.app.AppContext;

/**
 * 广告库日志
 */
public class AdLogger {
    public static final String TAG = "AdUnion";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 调试提示：记日志，调试包中另外弹出 Toast
     */
    public static void showToast(final String msg) {
        log(msg);
        final Context context = AppContext.getContext();
        if (context == null || !AppContext.isDebug()) {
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
