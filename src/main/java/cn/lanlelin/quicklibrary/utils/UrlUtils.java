package cn.lanlelin.quicklibrary.utils;

import android.text.TextUtils;

import okhttp3.HttpUrl;

/**
 * Url normalising.
 */
public class UrlUtils {

    /**
     * The url as a base address: checked, with a path that ends in "/" so that relative paths
     * resolve under it, e.g. "https://api.courier.example" gives "https://api.courier.example/".
     * A url that does not parse is returned trimmed as it is.
     */
    public static String parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        HttpUrl httpUrl = HttpUrl.parse(trimmed);
        if (httpUrl == null) {
            return trimmed;
        }
        String result = httpUrl.toString();
        if (httpUrl.query() == null && httpUrl.fragment() == null && !result.endsWith("/")) {
            result = result + "/";
        }
        return result;
    }
}
