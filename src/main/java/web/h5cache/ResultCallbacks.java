/*
 * Sends results back over the bridge as JSON with code 0 for success or 1 for failure, a msg, and
 * data where given. Each helper calls onResult once with the object it built or was given.
 * replyWithJsonLegacy passes a fastjson object, while the other helpers pass org.json objects.
 */
package web.h5cache;

import android.text.TextUtils;

import app.global.DebugLog;

import com.alibaba.fastjson.JSONObject;

import jsbridge.callback.ResultHandler;

import org.json.JSONException;

public class ResultCallbacks {
    /**
     * A null exception is skipped in the log but still answered with the generic failed reply.
     */
    public static void replyWithError(Exception e, ResultHandler<Object> callback) {
        if (e != null) {
            DebugLog.log(e.toString());
        }
        replyFailed(callback);
    }


    /**
     * Passes the object through unchanged, so the callback receives a fastjson object here.
     */
    @Deprecated
    public static void replyWithJsonLegacy(ResultHandler<Object> callback, JSONObject json) {
        callback.onResult(json);
    }

    public static void replyWithJson(ResultHandler<Object> callback, org.json.JSONObject json) {
        callback.onResult(json);
    }

    public static void replyFailed(ResultHandler<Object> callback) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("code", 1);
            json.put("msg", "failed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(json);
    }

    public static void replyFailedWithMessage(ResultHandler<Object> callback, String message) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("code", 1);
            // A null or empty message falls back to "failed".
            json.put("msg", TextUtils.isEmpty(message) ? "failed" : message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(json);
    }

    public static void replyParamNull(ResultHandler<Object> callback) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("code", 1);
            json.put("msg", "param is null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(json);
    }

    public static void replySuccess(ResultHandler<Object> callback) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("code", 0);
            json.put("msg", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(json);
    }

    public static void replySuccessWithData(ResultHandler<Object> callback, org.json.JSONObject data) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("code", 0);
            json.put("msg", "success");
            // org.json drops a key put with null, so a null data gives a reply without a data key.
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(json);
    }
}
