package cn.lanlelin.quicklibrary.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The application's context and build configuration, for code that has no Context of its own.
 * All members are static. {@link #init(Application)} stores the application and starts the
 * activity tracking of {@link AppManager}.
 */
public final class AppContext {

    public static final String BUILD_TYPE_RELEASE = "release";
    public static final String BUILD_TYPE_TEST = "test";

    private static Application application;
    private static Handler handler;
    private static HandlerThread handlerThread;
    private static String appId;
    private static String buildType;
    private static String buildTime;
    private static String apiEndpoint;
    private static final AdSession AD_SESSION = new AdSession();

    private AppContext() {
    }

    /**
     * Stores the application and registers the activity tracker. Calling it again with the same
     * application does nothing more.
     */
    public static synchronized void init(Application app) {
        if (app == null || application == app) {
            return;
        }
        application = app;
        AppManager.getInstance().register(app);
    }

    /**
     * Reads what the installed package says about the build: until setBuildType is called, a
     * debuggable package counts as a debug build and any other as a release build.
     */
    public static void initConfig(Application app) {
        init(app);
        if (buildType == null && app != null) {
            ApplicationInfo info = app.getApplicationInfo();
            boolean debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            buildType = debuggable ? "debug" : BUILD_TYPE_RELEASE;
        }
    }

    public static Context getContext() {
        return application;
    }

    /**
     * The string resource, formatted with formatArgs when there are any.
     */
    public static String getString(int resId, Object... formatArgs) {
        if (formatArgs == null || formatArgs.length == 0) {
            return application.getString(resId);
        }
        return application.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return application.getResources().getColor(resId, application.getTheme());
    }

    /**
     * A handler on the main thread.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * A started background thread for work that needs a looper off the main thread.
     */
    public static synchronized HandlerThread getHandlerThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("AppContext-worker");
            handlerThread.start();
        }
        return handlerThread;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * "release" for the formal build, "test" for a test build.
     */
    public static void setBuildType(String type) {
        buildType = type;
    }

    public static String getBuildType() {
        return buildType;
    }

    public static void setBuildTime(String time) {
        buildTime = time;
    }

    public static String getBuildTime() {
        return buildTime;
    }

    public static void setApiEndpoint(String endpoint) {
        apiEndpoint = endpoint;
    }

    public static String getApiEndpoint() {
        return apiEndpoint;
    }

    /**
     * True when the build type is "release".
     */
    public static boolean isRelease() {
        return BUILD_TYPE_RELEASE.equals(buildType);
    }

    /**
     * Same as {@link #isRelease()}.
     */
    public static boolean isReleaseBuild() {
        return isRelease();
    }

    /**
     * The opposite of {@link #isRelease()}, also before any build type is set.
     */
    public static boolean isDebug() {
        return !isRelease();
    }

    /**
     * The formal (production) environment is the one of a release build.
     */
    public static boolean isFormalEnvironment() {
        return isRelease();
    }

    /**
     * True when the build type is "test".
     */
    public static boolean isTestMode() {
        return BUILD_TYPE_TEST.equals(buildType);
    }

    /**
     * Internal channels are the builds that are not released: debug and test builds.
     */
    public static boolean isInternalChannel() {
        return !isRelease();
    }

    /**
     * No restricted mode is configured in this build, so this is always false.
     */
    public static boolean isRestricted() {
        return false;
    }

    public static AdSession getAdSession() {
        return AD_SESSION;
    }

    /**
     * State of the reward ad being loaded: the eCPM the mediation reported for it.
     */
    public static class AdSession {
        private volatile double currentEcpm;

        public void setCurrentEcpm(double ecpm) {
            currentEcpm = ecpm;
        }

        public double getCurrentEcpm() {
            return currentEcpm;
        }
    }
}
