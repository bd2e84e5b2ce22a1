package app.global;

import android.app.Application;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

/**
 * 业务统计: the app's analytics entry, over TalkingData. init runs once from AppApplication;
 * events sent before it are dropped.
 */
public class StatisticsAgent {
    public static Application application;

    public static void init(Application app) {
        application = app;
        TalkingDataSDK.init(app, ActivityChecker.getAppId(app), DebugLog.getChannel(app), "");
    }

    public static void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        if (application != null) {
            TalkingDataSDK.onEvent(application, eventId, params);
        }
    }
}
