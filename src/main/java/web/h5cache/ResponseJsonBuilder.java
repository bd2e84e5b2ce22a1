/*
 * Turns an OkHttp response into the JSON the web page receives. The envelope's code is 0 with msg
 * "success" for a successful HTTP status, and 1 with "fail" otherwise. A JSON body carrying its
 * own non-zero code replaces the whole envelope. Otherwise data holds the request url, headers and
 * body, the response body under data or error, and the status, status text and response headers.
 */
package web.h5cache;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.RequestBodyUtils;
import cn.lanlelin.quicklibrary.utils.JsonUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONObject;

public class ResponseJsonBuilder {
    /**
     * bodyText is the body text already read from response. call is not used.
     */
    public static JSONObject buildResponseJson(Call call, Response response, String bodyText) {
        JSONObject json = new JSONObject();
        try {
            // OkHttp counts statuses 200 to 299 as successful.
            if (response.isSuccessful()) {
                json.put("code", 0);
                json.put("msg", "success");
            }else {
                json.put("code", 1);
                json.put("msg", "fail");
            }
            // All line breaks are dropped before parsing, so the body stored later has none
            // either.
            if(!TextUtils.isEmpty(bodyText) && bodyText.contains("\n")){
                bodyText = bodyText.replaceAll("\n","");
            }
            if (JsonUtils.isJsonObject(bodyText)) {
                JSONObject jsonObject = JsonUtils.toJsonObject(bodyText);
                // optInt gives 0 when code is absent, so a body like {"code":401,"msg":"x"} is
                // returned whole, while a body without a code goes into the envelope.
                if(jsonObject != null && jsonObject.optInt("code") != 0){
                    // a body with a non-zero code is returned as it is
                    json = jsonObject;
                    LogUtils.debug(json.toString());
                    return json;
                }
            }
            JSONObject dataObject = new JSONObject();

            String url = response.request().url().toString();
            try {
                JSONObject requestJson = new JSONObject();
                requestJson.put("url", url);
                Headers headers = response.request().headers();
                if (headers != null && headers.names() != null) {
                    Iterator<String> iterator = headers.names().iterator();
                    JSONObject headerJson = new JSONObject();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Headers.get keeps the last value of a repeated name, so only that value
                        // is reported.
                        headerJson.put(key, headers.get(key));
                    }
                    requestJson.put("headers", headerJson);
                }
                // data stays "" for a request body that reads as empty; without a request body the
                // data key is left out.
                Object data = "";
                if (response.request().body() != null) {
                    String postDataString = RequestBodyUtils.bodyToString(response.request());
                    if (!TextUtils.isEmpty(postDataString)) {
                        data = JsonUtils.toJsonObject(postDataString);
                    }
                    requestJson.put("data", data);
                }
                dataObject.put("request", requestJson);
                // The body is placed as an object, an array or raw text; for example, a 404 with
                // the text Not Found yields error "Not Found" and status 404.
                if (JsonUtils.isJsonObject(bodyText)) {
                    if (response.isSuccessful()) {
                        dataObject.put("data", JsonUtils.toJsonObject(bodyText));
                    } else {
                        dataObject.put("error", JsonUtils.toJsonObject(bodyText));
                    }
                } else if (JsonUtils.isJsonArray(bodyText)) {
                    if (response.isSuccessful()) {
                        dataObject.put("data", JsonUtils.toJsonArray(bodyText));
                    } else {
                        dataObject.put("error", JsonUtils.toJsonArray(bodyText));
                    }
                } else {
                    if (response.isSuccessful()) {
                        dataObject.put("data", bodyText);
                    } else {
                        dataObject.put("error", bodyText);
                    }
                }
                dataObject.put("status", response.code());
                dataObject.put("statusText", response.message());
                headers = response.headers();
                if (headers != null && headers.names() != null) {
                    Iterator<String> iterator = headers.names().iterator();
                    JSONObject headerJson = new JSONObject();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        headerJson.put(key, headers.get(key));
                    }
                    dataObject.put("headers", headerJson);
                }
                json.put("data", dataObject);
            } catch (Exception e) {
                e.printStackTrace();
                // On a failure here the envelope keeps its code and msg and gets exception in
                // place of data.
                json.put("exception", e.toString());
            }
        } catch (Exception e){
            // Catches JSONException from the envelope's own puts; whatever was built is still
            // returned.
            e.printStackTrace();
        }
        LogUtils.debug(json.toString());
        return json;
    }
}
