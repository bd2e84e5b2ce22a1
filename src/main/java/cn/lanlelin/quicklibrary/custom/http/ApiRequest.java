package cn.lanlelin.quicklibrary.custom.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import cn.lanlelin.quicklibrary.utils.SignUtils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's API classes: builds their requests, urls, common headers and signed
 * parameters. Subclasses call these statics unqualified.
 */
public class ApiRequest {

    /**
     * A request for url whose answer is parsed into the type of typeToken, tagged with the
     * context, with no loading dialog and no cache. The caller adds the body and runs it.
     */
    public static HttpRequest createRequest(Context context, String url, TypeToken<?> typeToken, ResponseCallback callback) {
        HttpRequest request = HttpRequest.create();
        request.setUrl(url);
        request.setType(typeToken == null ? null : typeToken.getType());
        request.setTag(getRequestTag(context));
        request.setShowLoading(false);
        request.setCacheEnabled(false);
        request.setCallback(callback);
        return request;
    }

    /**
     * base with each segment appended as one encoded path segment ("a", "b" gives base/a/b).
     */
    public static String buildUrl(String base, String... segments) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        if (segments != null) {
            for (String segment : segments) {
                builder.appendPath(segment);
            }
        }
        return builder.build().toString();
    }

    /**
     * Headers sent with the app's calls: the app id, the platform, the package and its version.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        String appId = AppContext.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            headers.put("appId", appId);
        }
        if (context != null) {
            headers.put("packageName", context.getPackageName());
            String versionName = getVersionName(context);
            if (!TextUtils.isEmpty(versionName)) {
                headers.put("versionName", versionName);
            }
        }
        return headers;
    }

    /**
     * The signed query parameters: ts, the server time in whole seconds, and sign, computed from
     * that same ts.
     */
    public static Map<String, Object> buildSignParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        long timestamp = ServerTime.getInstance().getTime() / 1000;
        params.put("ts", timestamp);
        params.put("sign", SignUtils.getSign(context, timestamp));
        return params;
    }

    /**
     * The tag of a context's requests: its toString(), so each Activity instance has its own.
     */
    public static String getRequestTag(Context context) {
        return context == null ? "" : context.toString();
    }

    private static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
