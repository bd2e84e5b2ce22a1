package cn.lanlelin.quicklibrary.app;

import android.app.Application;

import cn.lanlelin.quicklibrary.custom.http.HttpManager;

/**
 * Starts the base library's modules at application start: the app context (with its activity
 * tracking) and the shared HTTP client.
 */
public class ModuleInitializer {

    public static void init(Application application) {
        AppContext.init(application);
        HttpManager.getInstance().getClient();
    }
}
