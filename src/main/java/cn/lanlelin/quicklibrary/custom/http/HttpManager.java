package cn.lanlelin.quicklibrary.custom.http;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client that every {@link HttpRequest} and {@link DownloadManager} download
 * goes through, and the base address that relative request urls are resolved against.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private volatile OkHttpClient client;
    private volatile String baseUrl;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * The base address for request urls that are not absolute. Each call replaces the last one.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (this) {
                c = client;
                if (c == null) {
                    c = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                    client = c;
                }
            }
        }
        return c;
    }

    /**
     * An absolute http(s) url is returned as it is; anything else is resolved against the base
     * address. Returns null when neither gives a valid url.
     */
    public HttpUrl resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = baseUrl;
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        HttpUrl baseHttpUrl = HttpUrl.parse(base.endsWith("/") ? base : base + "/");
        if (baseHttpUrl == null) {
            return null;
        }
        return baseHttpUrl.resolve(url.startsWith("/") ? url.substring(1) : url);
    }
}
