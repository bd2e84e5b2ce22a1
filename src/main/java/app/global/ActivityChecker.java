package app.global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.constants.AppConstants;
import cn.lanlelin.quicklibrary.app.AppContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 本地标记: the app's flags and records, kept in SharedPreferences through the application
 * context. Records that count per day are stamped with the day (yyyyMMdd) they were made, so a new
 * day starts them over; DebugLog.onNewDay also clears them.
 */
public class ActivityChecker {

    public static final String PREFS = "activity_checker";
    public static final String DAILY_PREFS = "activity_checker_daily";

    // 两次点击的最短间隔
    public static final long CLICK_INTERVAL = 1000L;
    public static long lastRecordTime;

    public static SharedPreferences prefs(Context context) {
        Context app = context == null ? AppContext.getContext() : context.getApplicationContext();
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences dailyPrefs(Context context) {
        Context app = context == null ? AppContext.getContext() : context.getApplicationContext();
        return app.getSharedPreferences(DAILY_PREFS, Context.MODE_PRIVATE);
    }

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    // ================= 页面是否可用 =================

    /**
     * An activity must be neither finishing nor destroyed; any other non-null context is valid.
     */
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Valid and not within CLICK_INTERVAL of the last record(), so a double tap sends once.
     */
    public static boolean isAvailable(Activity activity) {
        return isValid(activity) && System.currentTimeMillis() - lastRecordTime >= CLICK_INTERVAL;
    }

    public static void record(Activity activity) {
        lastRecordTime = System.currentTimeMillis();
    }

    // ================= 登录与账号 =================

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean("user_logged_in", false);
    }

    public static void setUserLoggedIn(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean("user_logged_in", loggedIn).apply();
    }

    public static void setAccountCode(Context context, String accountCode) {
        prefs(context).edit().putString("account_code", accountCode == null ? "" : accountCode).apply();
    }

    public static String getAccountCode(Context context) {
        return prefs(context).getString("account_code", "");
    }

    // ================= 应用信息 =================

    public static String getAppId(Context context) {
        String appId = AppContext.getAppId();
        return TextUtils.isEmpty(appId) ? AppConstants.APP_APP_ID : appId;
    }

    /**
     * 设备会话标识: made once per install and kept.
     */
    public static String getSsid(Context context) {
        SharedPreferences sp = prefs(context);
        String ssid = sp.getString("ssid", "");
        if (TextUtils.isEmpty(ssid)) {
            ssid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("ssid", ssid).apply();
        }
        return ssid;
    }

    // ================= 图片缓存 =================

    /**
     * The cache file of key (characters unfit for a file name become '_'); it may not exist yet.
     */
    public static String getImagePath(Context context, String key) {
        Context app = context == null ? AppContext.getContext() : context.getApplicationContext();
        File dir = app.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(app.getFilesDir(), "images");
        }
        String name = key == null ? "" : key.replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(dir, name).getAbsolutePath();
    }

    // ================= 时间记录 =================

    public static long getRedRefreshTime() {
        return prefs(null).getLong("red_refresh_time", 0L);
    }

    public static void setRedRefreshTime(long time) {
        prefs(null).edit().putLong("red_refresh_time", time).apply();
    }

    public static void saveLastLeaveTime(Context context, long time) {
        prefs(context).edit().putLong("last_leave_time", time).apply();
    }

    /**
     * The saved time in milliseconds as text, "0" before the first save.
     */
    public static String getLastLeaveTime(Context context) {
        return String.valueOf(prefs(context).getLong("last_leave_time", 0L));
    }

    // ================= 免费奖励 =================

    public static boolean hasUsedFreeReward(Activity activity) {
        return prefs(activity).getBoolean("free_reward_used", false);
    }

    public static void markFreeRewardUsed(Activity activity) {
        prefs(activity).edit().putBoolean("free_reward_used", true).apply();
    }

    // ================= 权限弹窗 =================

    public static boolean isPermissionAsked(Activity activity) {
        return prefs(activity).getBoolean("permission_asked", false);
    }

    public static void setPermissionAsked(Activity activity, boolean asked) {
        prefs(activity).edit().putBoolean("permission_asked", asked).apply();
    }

    /**
     * The permission dialog shows at most once a day.
     */
    public static boolean canShowPermissionDialog(Activity activity) {
        return !today().equals(dailyPrefs(activity).getString("permission_dialog", ""));
    }

    public static void recordPermissionDialogShown(Activity activity) {
        dailyPrefs(activity).edit().putString("permission_dialog", today()).apply();
    }

    // ================= 资源位广告 =================

    /**
     * A resource ad of a site shows once a day.
     */
    public static boolean canShowAd(Activity activity, int siteId, int resId) {
        return !today().equals(dailyPrefs(activity).getString("ad_" + siteId + "_" + resId, ""));
    }

    public static void recordShown(Activity activity, int siteId, int resId) {
        dailyPrefs(activity).edit().putString("ad_" + siteId + "_" + resId, today()).apply();
    }

    /**
     * 测试页的广告开关, kept across starts.
     */
    public static void setLocalAdEnabled(boolean enabled) {
        prefs(null).edit().putBoolean("local_ad_enabled", enabled).apply();
    }

    // ================= 一次性上报 =================

    /**
     * True once markShown(type) has run: the report of that type is sent once.
     */
    public static boolean isActivityEnabled(Context context, int type) {
        return prefs(context).getBoolean("shown_" + type, false);
    }

    public static void markShown(Context context, int type) {
        prefs(context).edit().putBoolean("shown_" + type, true).apply();
    }

    public static boolean isTaskDone(Context context, int type, int id) {
        return prefs(context).getBoolean("task_" + type + "_" + id, false);
    }

    public static void markTaskDone(Context context, int type, int id) {
        prefs(context).edit().putBoolean("task_" + type + "_" + id, true).apply();
    }

    // ================= 秒杀规则 =================

    public static boolean isSpikeRuleShown() {
        return prefs(null).getBoolean("spike_rule_shown", false);
    }

    public static void setSpikeRuleShown(boolean shown) {
        prefs(null).edit().putBoolean("spike_rule_shown", shown).apply();
    }
}
