package cn.lanlelin.quicklibrary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities, oldest first, through
 * Application.registerActivityLifecycleCallbacks (registered by AppContext.init). The top activity
 * is the one most recently created or resumed. ActivityStack, ActivityStackManager and
 * AppActivityManager delegate here.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application registeredWith;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    };

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts tracking the application's activities; once per application.
     */
    public synchronized void register(Application application) {
        if (application == null || registeredWith == application) {
            return;
        }
        if (registeredWith != null) {
            registeredWith.unregisterActivityLifecycleCallbacks(callbacks);
        }
        registeredWith = application;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    private void moveToTop(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    /**
     * The most recently created or resumed live activity, or null when there is none.
     */
    public Activity getTopActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * A copy of the live activities, oldest first.
     */
    public List<Activity> getActivities() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    /**
     * Finishes every live activity of the given class.
     */
    public void finishActivity(Class<?> activityClass) {
        for (Activity activity : getActivities()) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
