package cn.lanlelin.quicklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity.
 */
public class DeviceUtils {

    private static final String KEY_USER_ID = "device_simulation_imei";

    /**
     * The device's own user id, standing in for an IMEI: a random id made on first use and kept
     * in the app's store, so it stays the same until the app data is cleared.
     */
    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = SpUtils.prefs(context);
        if (prefs == null) {
            return "";
        }
        String id = prefs.getString(KEY_USER_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }

    /**
     * The phone's maker and model, e.g. "Xiaomi MI 8".
     */
    public static String getPhoneType(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return (manufacturer + " " + model).trim();
    }
}
