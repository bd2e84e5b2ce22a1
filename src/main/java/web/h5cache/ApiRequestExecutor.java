package web.h5cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpManager;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

import jsbridge.callback.ResultHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs a page's HTTP request for the bridge. params: "data" (a JSON object: the body of POST and
 * DELETE, the query of GET) and "headers" (added after the app's common headers). The reply is
 * ResponseJsonBuilder's envelope, or the failure reply when the call itself fails; it is delivered
 * on the main thread.
 */
public class ApiRequestExecutor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Context context, ResultHandler<Object> callback, String url, JSONObject params) {
        execute(context, callback, url, "POST", params);
    }

    public static void get(Context context, ResultHandler<Object> callback, String url, JSONObject params) {
        execute(context, callback, url, "GET", params);
    }

    public static void delete(Context context, ResultHandler<Object> callback, String url, JSONObject params) {
        execute(context, callback, url, "DELETE", params);
    }

    private static void execute(Context context, final ResultHandler<Object> callback, String url, String method, JSONObject params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            ResultCallbacks.replyFailedWithMessage(callback, "invalid url: " + url);
            return;
        }
        JSONObject data = params == null ? null : params.getJSONObject("data");
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            if (data != null) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                httpUrl = urlBuilder.build();
            }
            builder.get();
        } else {
            RequestBody body = RequestBody.create(JSON, data == null ? "{}" : data.toJSONString());
            builder.method(method, body);
        }
        builder.url(httpUrl);
        for (Map.Entry<String, String> header : ApiRequest.getHeaders(context).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        JSONObject headers = params == null ? null : params.getJSONObject("headers");
        if (headers != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), String.valueOf(header.getValue()));
                }
            }
        }

        HttpManager.getInstance().getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        ResultCallbacks.replyWithError(e, callback);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String bodyString;
                try {
                    ResponseBody responseBody = response.body();
                    bodyString = responseBody == null ? "" : responseBody.string();
                } catch (final IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                final org.json.JSONObject json = ResponseJsonBuilder.buildResponseJson(call, response, bodyString);
                response.close();
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        ResultCallbacks.replyWithJson(callback, json);
                    }
                });
            }
        });
    }
}
