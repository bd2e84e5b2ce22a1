/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks, which only begin once register is called with the application. When the count reaches
 * zero, onLeaveApp saves the leave time, frees memory, handles any copy key and sets
 * adShowPending. The next activity start that sees the flag runs handleColdStart, which clears the
 * flag and checks whether the day has changed since leaving. All this state lives on the shared
 * INSTANCE.
 */
package app.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.ad.flow.AdManager;
import app.api2.AppApi;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import app.global.ShareLinkBuilder;
import cn.lanlelin.quicklibrary.utils.DateUtil;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import cn.pribebex.dailyexpress.util.init.ThirdAppUtil;

public class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();
    // Set when the last started activity stops, so the next start counts as a return to the app
    public boolean adShowPending;
    /**
     * Number of activities between onStart and onStop; zero means the app is in the background.
     */
    public int startedCount;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static void startPending(SessionManager manager, Activity activity) {
        manager.handleColdStart(activity);
    }

    public static void stopPending(SessionManager manager, Activity activity) {
        manager.onLeaveApp(activity);
    }

    /**
     * Runs on return from the background, not on first launch, because adShowPending starts false.
     * Clearing the flag first makes only the first start after a return do this work.
     */
    public final void handleColdStart(Activity activity) {
        this.adShowPending = false;
        checkDifferentDay(activity);
        ActivityChecker.getLastLeaveTime(activity);
        ServerTime.getInstance().getTime();
        if (ActivityChecker.isLoggedIn(activity)) {
            AppApi.refreshRedInfoIfNeeded(activity);
        }
    }

    /**
     * Compares the leave time saved by onLeaveApp with the server time. If they fall on different
     * calendar days, DebugLog.onNewDay runs and user info is refreshed for a logged-in user.
     */
    public final void checkDifferentDay(Context context) {
        String lastLeaveTime = ActivityChecker.getLastLeaveTime(context);
        boolean isTheSameDay = DateUtil.isSameDay(lastLeaveTime, ServerTime.getInstance().getTime());
        LogUtils.info("checkDifferentDay isTheSameDay: " + isTheSameDay);
        if (!isTheSameDay) {
            DebugLog.onNewDay(context);
            if (ActivityChecker.isLoggedIn(context)) {
                AppApi.fetchUserInfo(context);
            }
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
                SessionManager manager = SessionManager.this;
                // The count is raised before the pending check, so the first activity started
                // after a return triggers handleColdStart.
                manager.startedCount = manager.startedCount + 1;
                if (manager.adShowPending) {
                    startPending(manager, activity);
                }

            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                SessionManager manager = SessionManager.this;
                SessionManager session = SessionManager.this;
                // During a move from activity A to B, B starts (count 2) before A stops (count 1),
                // so no leave is detected; only the last stop brings the count to 0.
                session.startedCount = session.startedCount - 1;
                if (manager.startedCount == 0) {
                    stopPending(manager, activity);
                }

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public final void onLeaveApp(Activity activity) {
        this.adShowPending = true;
        // This saved time is what checkDifferentDay compares against when the user comes back.
        ActivityChecker.saveLastLeaveTime(activity, ServerTime.getInstance().getTime());
        AppInitHelper.releaseMemory(activity);


        String adCopyKey = AdManager.getCopyKey(activity);
        LogUtils.info("adCopyKey: " + adCopyKey);
        // TextUtils.isEmpty also covers null, so the copy key reaches ThirdAppUtil and
        // ShareLinkBuilder only when it has content.
        if (!TextUtils.isEmpty(adCopyKey)) {
            ThirdAppUtil.handleCopyKey(activity, adCopyKey);
            ShareLinkBuilder.applyCopyKey(activity, adCopyKey);
        }

    }
}
