package app.global;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api2.AppApi;
import app.spike.dialog.SpikeRuleDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 应用杂项: logging, the channel and app info, image fetch and cache, time left, and the account
 * actions (sign-in, cancellation) that pages start.
 */
public class DebugLog {

    public static final String TAG = "DebugLog";
    public static final String DEFAULT_CHANNEL = "official";
    // 渠道号在 manifest 的 meta-data 中
    public static final String CHANNEL_META_KEY = "CHANNEL";

    public static String channel;

    private static ToneGenerator correctTone;

    // ================= 日志 =================

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    // ================= 渠道与应用信息 =================

    /**
     * The channel from the manifest meta-data, DEFAULT_CHANNEL when it has none.
     */
    public static String getChannel(Context context) {
        if (channel == null) {
            initChannel(context);
        }
        return channel;
    }

    public static void initChannel(Context context) {
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_META_KEY) != null) {
                value = String.valueOf(metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            logError(e.toString());
        }
        channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    // ================= 图片 =================

    /**
     * Loads the picture at url, keeps it in the image cache under ShareLinkBuilder.buildLink(url +
     * link) (see ActivityChecker.getImagePath) and hands the Bitmap to the callback.
     */
    public static void fetchImage(final Activity activity, final String url, final String link, final ResponseCallback callback) {
        if (!ActivityChecker.isValid(activity) || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onErrorResponse(ResponseBean.create());
            }
            return;
        }
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                String path = ActivityChecker.getImagePath(activity, ShareLinkBuilder.buildLink(url + link));
                saveBitmap(bitmap, path);
                if (callback != null) {
                    callback.onSuccessResponse(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onErrorResponse(ResponseBean.create());
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            logError("saveBitmap " + path + ": " + e);
            return false;
        }
    }

    /**
     * Writes the downloaded stream to the cache file of key and closes it; a half-written file is
     * removed.
     */
    public static void cacheImage(Context context, String key, String url, InputStream stream) {
        if (stream == null) {
            return;
        }
        File file = new File(ActivityChecker.getImagePath(context, key));
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File temp = new File(file.getPath() + ".tmp");
        try (InputStream in = stream; OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            logError("cacheImage " + url + ": " + e);
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }

    // ================= 时间 =================

    /**
     * Milliseconds from the server time to endTime ("yyyy-MM-dd HH:mm:ss", or a timestamp in
     * seconds or milliseconds); negative once it has passed, 0 when endTime is unreadable.
     */
    public static long getRemainTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        }
        long end;
        String text = endTime.trim();
        if (text.matches("\\d+")) {
            end = Long.parseLong(text);
            if (end < 100000000000L) {
                end = end * 1000L;
            }
        } else {
            try {
                end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
        return end - ServerTime.getInstance().getTime();
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"; a negative count gives "00:00:00".
     */
    public static String formatTime(long seconds) {
        long value = Math.max(seconds, 0);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", value / 3600, value % 3600 / 60, value % 60);
    }

    // ================= 剪贴板口令 =================

    /**
     * Reports text read from the clipboard (an invite passphrase) once per distinct text.
     */
    public static void handleAdCopy(Activity activity, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        SharedPreferences sp = ActivityChecker.prefs(activity);
        if (text.equals(sp.getString("reported_copy_text", ""))) {
            return;
        }
        sp.edit().putString("reported_copy_text", text).apply();
        AppApi.sendShearPlateMsg(activity, text, text);
    }

    /**
     * 新的一天: the daily records (ads shown, permission dialog) start over.
     */
    public static void onNewDay(Context context) {
        ActivityChecker.dailyPrefs(context).edit().clear().apply();
        log("onNewDay");
    }

    // ================= 页面杂项 =================

    /**
     * A short beep when a puzzle piece lands in place.
     */
    public static void playCorrectSound() {
        try {
            if (correctTone == null) {
                correctTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            correctTone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            logError("playCorrectSound: " + e);
        }
    }

    /**
     * 秒杀规则
     */
    public static void openRulePage(Context context) {
        Activity activity = findActivity(context);
        if (ActivityChecker.isValid(activity)) {
            new SpikeRuleDialog(activity).show();
        }
    }

    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Tab titles: the selected one dark and bold, the others grey.
     */
    public static void bindTabLayout(Context context, TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setTabTextColors(0xFF999999, 0xFF333333);
        tabLayout.setSelectedTabIndicatorColor(0xFFFF5A3C);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                styleTab(tab, tab.isSelected());
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static void styleTab(TabLayout.Tab tab, boolean selected) {
        for (int i = 0; i < tab.view.getChildCount(); i++) {
            if (tab.view.getChildAt(i) instanceof TextView) {
                ((TextView) tab.view.getChildAt(i)).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    // ================= 账号 =================

    /**
     * 登录: registers or signs in (AppApi.registerLogin saves the returned user in UserManager),
     * marks the user logged in and tells the user views. listener may be null.
     */
    public static void startLogin(final Activity activity, final ResponseCallback listener) {
        AppApi.registerLogin(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (UserManager.getInstance().getUserDto() != null) {
                    ActivityChecker.setUserLoggedIn(activity, true);
                    EventTracker.trackUserChange();
                }
                if (listener != null) {
                    listener.onSuccessResponse(response);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getErrorDesc())) {
                    ToastUtils.show(bean.getErrorDesc());
                }
                if (listener != null) {
                    listener.onErrorResponse(bean);
                }
            }
        });
    }

    /**
     * 注销账号: on success the local user is cleared and the page closes.
     */
    public static void cancelAccount(final Activity activity) {
        AppApi.logoutAccount(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                UserManager.getInstance().saveUser(activity, null);
                ActivityChecker.setUserLoggedIn(activity, false);
                EventTracker.trackUserChange();
                if (ActivityChecker.isValid(activity)) {
                    activity.finish();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getErrorDesc())) {
                    ToastUtils.show(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 签到弹窗关闭 (logged-in user), counted in the analytics.
     */
    public static void trackSignInDialogClose() {
        StatisticsAgent.onEvent("sign_in_dialog_close");
    }
}
