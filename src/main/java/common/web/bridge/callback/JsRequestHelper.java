package common.web.bridge.callback;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import jsbridge.handler.JsHandler;

import web.h5cache.RequestDispatcher;

/**
 * JS 发起的网络请求: params carries url, method (POST, GET or DELETE), data and headers; the answer
 * goes back through the handler (see web.h5cache.RequestDispatcher).
 */
public class JsRequestHelper {

    public static void request(Activity activity, JSONObject params, JsHandler<Object> handler) {
        RequestDispatcher.dispatchRequest(activity, params, handler);
    }
}
