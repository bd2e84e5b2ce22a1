package app.global;

import android.content.Context;

/**
 * 应用信息 (web bridge).
 */
public class AppHelper {

    public static String getChannel(Context context) {
        return DebugLog.getChannel(context);
    }

    /**
     * A bridge call that failed, logged as an error and counted in the analytics.
     */
    public static void handleError(String error) {
        DebugLog.logError(error);
        StatisticsAgent.onEvent("js_bridge_error");
    }
}
