package cn.lanlelin.quicklibrary.app;

import android.content.Context;
import android.os.Handler;

/**
 * The application context and the main-thread handler, from {@link AppContext}.
 */
public class AppGlobals {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Handler getMainHandler() {
        return AppContext.getHandler();
    }
}
