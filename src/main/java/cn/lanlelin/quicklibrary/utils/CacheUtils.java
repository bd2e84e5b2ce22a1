package cn.lanlelin.quicklibrary.utils;

import java.lang.reflect.Type;

/**
 * Objects kept as JSON in the app's key-value store (the same store as {@link SpUtils}).
 */
public class CacheUtils {

    /**
     * The object stored as JSON under key, read as type; null when nothing (or nothing readable)
     * is stored.
     */
    public static Object get(String key, Type type) {
        return JsonUtils.fromJson(SpUtils.get(key), type, "CacheUtils");
    }
}
