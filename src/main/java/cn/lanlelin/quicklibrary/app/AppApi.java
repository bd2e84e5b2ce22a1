package cn.lanlelin.quicklibrary.app;

import android.app.Application;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.HttpManager;

/**
 * The API environment: at start-up it points the shared HTTP client's base address at the API
 * endpoint configured in {@link AppContext}, unless a base address is already set.
 */
public class AppApi {

    private static final AppApi INSTANCE = new AppApi();

    public static AppApi getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppContext.init(application);
        String endpoint = AppContext.getApiEndpoint();
        HttpManager httpManager = HttpManager.getInstance();
        if (TextUtils.isEmpty(httpManager.getBaseUrl()) && !TextUtils.isEmpty(endpoint)) {
            httpManager.setBaseUrl(endpoint);
        }
    }
}
