package common.web.bridge.callback;

import jsbridge.handler.JsHandler;

import web.h5cache.ResultCallbacks;

/**
 * JsApi 的回调: the {code:0|1, msg[, data]} replies of web.h5cache.ResultCallbacks.
 */
public class JsCallbackHelper {

    public static void success(JsHandler<Object> handler) {
        ResultCallbacks.replySuccess(handler);
    }

    public static void fail(JsHandler<Object> handler) {
        ResultCallbacks.replyFailed(handler);
    }

    public static void successWith(JsHandler<Object> handler, org.json.JSONObject data) {
        ResultCallbacks.replySuccessWithData(handler, data);
    }

    public static void error(Exception e, JsHandler<Object> handler) {
        ResultCallbacks.replyWithError(e, handler);
    }
}
