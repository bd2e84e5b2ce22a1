package cn.lanlelin.quicklibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A plain Handler bound to the given looper, e.g. the looper of a background HandlerThread.
 */
public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
