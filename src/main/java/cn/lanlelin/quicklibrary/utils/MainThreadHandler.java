package cn.lanlelin.quicklibrary.utils;

import android.os.Handler;

import cn.lanlelin.quicklibrary.app.AppContext;

/**
 * The main-thread handler, for delayed UI work.
 */
public class MainThreadHandler {

    public static Handler getHandler() {
        return AppContext.getHandler();
    }
}
