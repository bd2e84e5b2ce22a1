/*
 * Installs a process-wide uncaught-exception handler that saves each crash through CrashSaver and
 * then passes it to whichever handler was installed before. getInstance creates one shared
 * instance on its first call.
 */
package app.global;

import android.content.Context;

public class CrashHandler {
    public static CrashHandler instance;
    public final Context appContext;
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        // Keeps the application context, so the handler does not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable th) {
                CrashHandler.this.reportCrash(th, true);
                // The crash is saved before the earlier handler runs, so the record exists before
                // that handler's default handling, such as ending the process.
                getPreviousHandler(CrashHandler.this).uncaughtException(thread, th);
            }
        });
    }

    public static Thread.UncaughtExceptionHandler getPreviousHandler(CrashHandler handler) {
        return handler.previousHandler;
    }

    /**
     * The context from the first call decides the stored application context; contexts passed on
     * later calls are ignored.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public final void reportCrash(Throwable th, boolean fatal) {
        CrashSaver.saveCrash(this.appContext, th, fatal);
    }
}
