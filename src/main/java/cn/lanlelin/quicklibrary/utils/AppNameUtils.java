package cn.lanlelin.quicklibrary.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.app.AppManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * This app's name and its dealings with other apps: installed checks, launching, opening links
 * outside the app, and leaving the app.
 */
public class AppNameUtils {

    /**
     * The app's label, "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = info == null ? null : manager.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity. Returns false when it has none.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        return start(context, intent);
    }

    /**
     * Hands the url to the system, outside this app: an http(s) page to the browser, a
     * deeplink scheme to its app, and an "intent:" url as the intent it describes. Returns false
     * when nothing can open it.
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent;
        if (url.startsWith("intent:") || url.startsWith("intent://")) {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                LogUtils.error(e);
                return false;
            }
            // An intent url may not reach this app's private components.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return start(context, intent);
    }

    /**
     * Leaves the app: every activity that is still open is finished.
     */
    public static void exitApp(Activity activity) {
        List<Activity> activities = new ArrayList<>(AppManager.getInstance().getActivities());
        for (Activity open : activities) {
            if (open != null && !open.isFinishing()) {
                open.finish();
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finishAffinity();
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.error(e);
            return false;
        }
    }
}
