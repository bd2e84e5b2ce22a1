/*
 * Validates a bridge request, forces an http or https scheme onto its url and hands it to
 * ApiRequestExecutor by method.
 */
package web.h5cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import jsbridge.callback.ResultHandler;

public class RequestDispatcher {
    public static void dispatchRequest(Context context, JSONObject params, ResultHandler<Object> callback) {
        if (params == null) {
            ResultCallbacks.replyParamNull(callback);
            return;
        }
        String url = params.getString("url");
        if (TextUtils.isEmpty(url)) {
            ResultCallbacks.replyFailedWithMessage(callback, "url can not null");
            return;
        }
        // scheme-relative urls default to https
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // Any other url gets "https:" prepended, so one starting with // gains the https
            // scheme.
            url = "https:" + url;
        }
        String method = params.getString("method");
        // Methods match case-sensitively; a missing or other method returns without calling the
        // callback.
        if ("POST".equals(method)) {
            ApiRequestExecutor.post(context, callback, url, params);
        } else if ("GET".equals(method)) {
            ApiRequestExecutor.get(context, callback, url, params);
        } else if ("DELETE".equals(method)) {
            ApiRequestExecutor.delete(context, callback, url, params);
        }
    }
}
