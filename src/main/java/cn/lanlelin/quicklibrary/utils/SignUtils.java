package cn.lanlelin.quicklibrary.utils;

import android.content.Context;

import cn.lanlelin.quicklibrary.app.AppContext;

/**
 * The request signature.
 */
public class SignUtils {

    /**
     * The MD5 (lower-case hex) of appId + packageName + tsSeconds, where appId is
     * AppContext.getAppId() ("" when unset) and packageName the context's ("" without one).
     */
    public static String getSign(Context context, long tsSeconds) {
        String appId = AppContext.getAppId();
        String packageName = context == null ? "" : context.getPackageName();
        return Md5Util.md5((appId == null ? "" : appId) + packageName + tsSeconds);
    }
}
