package cn.lanlelin.quicklibrary.app;

/**
 * Finishes tracked activities; see {@link AppManager}.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Class<?> activityClass) {
        AppManager.getInstance().finishActivity(activityClass);
    }
}
