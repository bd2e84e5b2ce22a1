package cn.lanlelin.quicklibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanlelin.quicklibrary.app.AppContext;

/**
 * Short toasts on the application context. Calls from any thread are shown on the main thread;
 * empty text shows nothing.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        showWithGravity(text, -1, 0);
    }

    /**
     * A toast at the given gravity (e.g. Gravity.CENTER), moved down by yOffsetPx.
     */
    public static void showWithGravity(CharSequence text, final int gravity, final int yOffsetPx) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final CharSequence message = text;
        if (ThreadUtils.isMainThread()) {
            makeAndShow(message, gravity, yOffsetPx);
        } else {
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    makeAndShow(message, gravity, yOffsetPx);
                }
            });
        }
    }

    private static void makeAndShow(CharSequence text, int gravity, int yOffsetPx) {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, yOffsetPx);
        }
        toast.show();
    }
}
