package cn.pribebex.dailyexpress.util.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.global.ActivityChecker;
import app.global.DebugLog;
import app.global.GalleryWriter;
import app.global.StatisticsAgent;

/**
 * 第三方应用 (WeChat, QQ) set-up, and the copy key handed to them through the clipboard.
 */
public class ThirdAppUtil {

    /**
     * Every process: nothing of the third-party apps has to start this early.
     */
    public static void preInit(Application application) {
    }

    /**
     * Main process: registers the app with WeChat.
     */
    public static void init(Context context) {
        GalleryWriter.getInstance().getApi();
    }

    /**
     * Records the copy key handed out as the app goes to the background (the clipboard gets it
     * from ShareLinkBuilder.applyCopyKey), counted once per key.
     */
    public static void handleCopyKey(Activity activity, String copyKey) {
        if (activity == null || TextUtils.isEmpty(copyKey)) {
            return;
        }
        if (copyKey.equals(ActivityChecker.prefs(activity).getString("handed_copy_key", ""))) {
            return;
        }
        ActivityChecker.prefs(activity).edit().putString("handed_copy_key", copyKey).apply();
        DebugLog.log("copy key handed out: " + copyKey);
        StatisticsAgent.onEvent("copy_key");
    }
}
