package cn.lanlelin.adlibrary.custom.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET of an ad-config url (the ad library's own, kept apart from the app's HttpRequest).
 * <p>
 * {@link #send(ResponseCallback)} starts the call, once: later calls only replace the callback
 * when given one. The answer is handed over as the parsed JSON ({@link JsonElement}); whoever
 * dispatches the request converts it to its model. The callback is read when the answer arrives,
 * on the main thread, so a dispatcher may still replace it (setCallback) right after send. A
 * network failure, an HTTP error or a body that is not JSON goes to onErrorResponse with the HTTP
 * status, or -1, and a message.
 */
public class HttpRequest {

    private static OkHttpClient client;
    private static Handler mainHandler;

    private String url;
    private String tag;
    private volatile ResponseCallback callback;
    private boolean sent;

    public static HttpRequest create() {
        return new HttpRequest();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    /**
     * Starts the GET with this callback (null keeps the one set by setCallback). Only the first
     * call starts it.
     */
    public void send(ResponseCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        synchronized (this) {
            if (sent) {
                return;
            }
            sent = true;
        }
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(new ResponseBean(-1, "invalid url: " + url));
            return;
        }
        Request request = new Request.Builder().url(httpUrl).get().build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(new ResponseBean(-1, e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    ResponseBody body = response.body();
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    deliverError(new ResponseBean(-1, e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverError(new ResponseBean(response.code(), response.message()));
                    return;
                }
                JsonElement json;
                try {
                    json = JsonParser.parseString(text);
                } catch (JsonParseException e) {
                    deliverError(new ResponseBean(-1, "parse error: " + e.getMessage()));
                    return;
                }
                deliverSuccess(json.isJsonNull() ? null : json);
            }
        });
    }

    private void deliverSuccess(final Object result) {
        post(new Runnable() {
            @Override
            public void run() {
                ResponseCallback cb = callback;
                if (cb != null) {
                    cb.onSuccessResponse(result);
                }
            }
        });
    }

    private void deliverError(final ResponseBean bean) {
        post(new Runnable() {
            @Override
            public void run() {
                ResponseCallback cb = callback;
                if (cb != null) {
                    cb.onErrorResponse(bean);
                }
            }
        });
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static void post(Runnable runnable) {
        Handler handler;
        synchronized (HttpRequest.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(runnable);
    }
}
