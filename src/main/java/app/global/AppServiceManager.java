package app.global;

import android.app.Application;

import app.bootstrap.AppStarter;

/**
 * App services and the other singletons. prepare runs in every process, start only in the main
 * process.
 */
public class AppServiceManager {

    public static void prepare(Application application) {
        AppInitHelper.initApplication(application);
    }

    public static void start(Application application) {
        SessionManager.getInstance().register(application);
        AppInitHelper.initThirdParty(application);
        AppStarter.init(application.getPackageName());
    }
}
