package cn.lanlelin.quicklibrary.app;

import android.app.Activity;

/**
 * The top activity, as tracked by {@link AppManager}.
 */
public class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return AppManager.getInstance().getTopActivity();
    }
}
