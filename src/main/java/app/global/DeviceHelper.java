package app.global;

import android.content.Context;

/**
 * 设备信息 (web bridge).
 */
public class DeviceHelper {

    public static String getSsid(Context context) {
        return ActivityChecker.getSsid(context);
    }
}
