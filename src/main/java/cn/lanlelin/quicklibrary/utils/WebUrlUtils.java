package cn.lanlelin.quicklibrary.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads page options carried in a web url.
 */
public class WebUrlUtils {

    /**
     * True when the url asks for no title bar with the query parameter hideTitle set to 1 or true,
     * e.g. https://h5.example/page?hideTitle=1.
     */
    public static boolean hidesTitleBar(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return false;
            }
            String value = uri.getQueryParameter("hideTitle");
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
