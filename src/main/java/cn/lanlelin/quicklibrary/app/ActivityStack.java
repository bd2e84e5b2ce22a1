package cn.lanlelin.quicklibrary.app;

import android.app.Activity;

import java.util.List;

/**
 * The app's live activities, as tracked by {@link AppManager}.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public List<Activity> getActivities() {
        return AppManager.getInstance().getActivities();
    }
}
