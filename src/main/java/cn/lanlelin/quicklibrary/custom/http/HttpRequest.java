package cn.lanlelin.quicklibrary.custom.http;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ui.dialog.LoadingDialog;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.app.AppManager;
import cn.lanlelin.quicklibrary.utils.AlbumSaver;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One asynchronous HTTP call through the shared OkHttp client of {@link HttpManager}.
 * <p>
 * A request with a body (setParams(String), the JSON text of a ParameterDto) is a POST of that
 * JSON; without one it is a GET. setParams(Map) adds query parameters (the signed ts/sign pair)
 * and setHeaders adds headers. The answer is parsed by Gson into the request's type; an
 * AppResponseDto whose code is not 200 goes to the failure callback as ResponseBean(code, msg).
 * With the type InputStream (or no type at all) the body is handed over as a
 * ByteArrayInputStream. Every callback runs on the main thread.
 */
public class HttpRequest {

    /** The server code of a successful AppResponseDto. */
    public static final int CODE_SUCCESS = 200;
    /** The code of a failure that has no HTTP status: network, parse or an invalid url. */
    public static final int CODE_FAILURE = -1;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String CACHE_PREFS = "quick_http_cache";
    private static final Gson GSON = new Gson();
    private static Handler mainHandler;

    private String url;
    private Type type;
    private String tag;
    private ResponseCallback callback;
    private boolean showLoading;
    private boolean cacheEnabled;
    private String body;
    private Map<String, Object> params;
    private Map<String, String> headers;
    private Map<String, Object> formParams;
    private List<String> files;

    public static HttpRequest create() {
        return new HttpRequest();
    }

    /**
     * An absolute url, or one relative to {@link HttpManager#setBaseUrl(String)}.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The type Gson parses the answer into, usually an AppResponseDto of the payload.
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * The requesting context's toString(). When loading is shown, the tracked Activity with this
     * string is the one that shows the dialog.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the loading dialog over the requesting Activity while the call runs.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Keeps the last good answer per url and body, and answers from it when the call fails.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * The JSON body; the request becomes a POST.
     */
    public void setParams(String body) {
        this.body = body;
    }

    /**
     * Query parameters, added to the url (for example the signed ts and sign).
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Text parts of a multipart upload (executeUpload).
     */
    public void setFormParams(Map<String, Object> formParams) {
        this.formParams = formParams;
    }

    /**
     * Paths of the files of a multipart upload (executeUpload), each sent as a "file" part: an
     * absolute path, or the name of a picture in AlbumSaver's image store.
     */
    public void setFiles(List<String> files) {
        this.files = files;
    }

    /**
     * Runs the call: a POST of the JSON body when there is one, otherwise a GET.
     */
    public void execute() {
        HttpUrl httpUrl = buildHttpUrl();
        if (httpUrl == null) {
            deliverError(new ResponseBean(CODE_FAILURE, "invalid url: " + url), false);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        addHeaders(builder);
        if (body != null) {
            builder.post(RequestBody.create(JSON, body));
        } else {
            builder.get();
        }
        send(builder.build(), cacheEnabled ? cacheKey() : null);
    }

    /**
     * Runs the call as a multipart POST of the form params and files.
     */
    public void executeUpload() {
        HttpUrl httpUrl = buildHttpUrl();
        if (httpUrl == null) {
            deliverError(new ResponseBean(CODE_FAILURE, "invalid url: " + url), false);
            return;
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (formParams != null) {
            for (Map.Entry<String, Object> entry : formParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                    parts++;
                }
            }
        }
        if (files != null) {
            for (String path : files) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = AlbumSaver.toFile(path);
                if (!file.isFile()) {
                    deliverError(new ResponseBean(CODE_FAILURE, "file not found: " + path), false);
                    return;
                }
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(mime == null ? "application/octet-stream" : mime);
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
                parts++;
            }
        }
        if (parts == 0) {
            // MultipartBody needs at least one part.
            deliverError(new ResponseBean(CODE_FAILURE, "nothing to upload"), false);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).post(multipart.build());
        addHeaders(builder);
        send(builder.build(), null);
    }

    private HttpUrl buildHttpUrl() {
        HttpUrl httpUrl = HttpManager.getInstance().resolve(url);
        if (httpUrl == null) {
            return null;
        }
        if (params == null || params.isEmpty()) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private void addHeaders(Request.Builder builder) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
    }

    private void send(Request request, final String cacheKey) {
        final boolean loading = showLoading && showLoadingDialog();
        HttpManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
                fail(new ResponseBean(CODE_FAILURE, msg), cacheKey, loading);
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] bytes;
                try {
                    ResponseBody responseBody = response.body();
                    bytes = responseBody == null ? new byte[0] : responseBody.bytes();
                } catch (IOException e) {
                    String msg = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
                    fail(new ResponseBean(CODE_FAILURE, msg), cacheKey, loading);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    ResponseBean bean = new ResponseBean(response.code(), response.message());
                    bean.setResultJson(new String(bytes, StandardCharsets.UTF_8));
                    fail(bean, cacheKey, loading);
                    return;
                }
                if (isStreamType()) {
                    deliverSuccess(new ByteArrayInputStream(bytes), loading);
                    return;
                }
                handleBody(new String(bytes, StandardCharsets.UTF_8), cacheKey, false, loading);
            }
        });
    }

    /**
     * Parses a body (fresh or cached) and hands it on. A fresh good body is stored in the cache.
     */
    private void handleBody(String text, String cacheKey, boolean fromCache, boolean loading) {
        Object parsed;
        try {
            parsed = type == String.class ? text : GSON.fromJson(text, type);
        } catch (RuntimeException e) {
            ResponseBean bean = new ResponseBean(CODE_FAILURE, "parse error: " + e.getMessage());
            bean.setResultJson(text);
            deliverError(bean, loading);
            return;
        }
        if (parsed instanceof AppResponseDto && ((AppResponseDto) parsed).code != CODE_SUCCESS) {
            AppResponseDto dto = (AppResponseDto) parsed;
            ResponseBean bean = new ResponseBean(dto.code, dto.msg);
            bean.setResultJson(text);
            deliverError(bean, loading);
            return;
        }
        if (!fromCache && cacheKey != null) {
            saveCache(cacheKey, text);
        }
        deliverSuccess(parsed, loading);
    }

    private void fail(ResponseBean bean, String cacheKey, boolean loading) {
        String cached = cacheKey == null ? null : readCache(cacheKey);
        if (cached != null) {
            handleBody(cached, null, true, loading);
        } else {
            deliverError(bean, loading);
        }
    }

    private boolean isStreamType() {
        return type == null || type == InputStream.class;
    }

    private void deliverSuccess(final Object result, final boolean loading) {
        final ResponseCallback cb = callback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    LoadingDialog.hideLoading();
                }
                if (cb != null) {
                    cb.onSuccessResponse(result);
                }
            }
        });
    }

    private void deliverError(final ResponseBean bean, final boolean loading) {
        final ResponseCallback cb = callback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    LoadingDialog.hideLoading();
                }
                if (cb != null) {
                    cb.onErrorResponse(bean);
                }
            }
        });
    }

    /**
     * Shows the loading dialog when the tag names a tracked, live Activity.
     */
    private boolean showLoadingDialog() {
        final Activity activity = findActivity();
        if (activity == null) {
            return false;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showLoading(activity, true);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            runOnMain(show);
        }
        return true;
    }

    private Activity findActivity() {
        if (tag == null) {
            return null;
        }
        List<Activity> activities = AppManager.getInstance().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (tag.equals(activity.toString()) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private String cacheKey() {
        return url + "\n" + (body == null ? "" : body);
    }

    private static SharedPreferences cachePrefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    private static void saveCache(String key, String text) {
        SharedPreferences prefs = cachePrefs();
        if (prefs != null) {
            prefs.edit().putString(key, text).apply();
        }
    }

    private static String readCache(String key) {
        SharedPreferences prefs = cachePrefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    /**
     * Posts to the main thread, also from the main thread, so a callback never runs inside the
     * execute() call that started it.
     */
    private static void runOnMain(Runnable runnable) {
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
