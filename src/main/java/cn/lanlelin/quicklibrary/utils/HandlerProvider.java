package cn.lanlelin.quicklibrary.utils;

import android.os.Handler;

import cn.lanlelin.quicklibrary.app.AppContext;

/**
 * Hands out the main-thread handler, for code that posts UI work from other threads.
 */
public class HandlerProvider {

    public static Handler getHandler() {
        return AppContext.getHandler();
    }
}
