package cn.lanlelin.quicklibrary.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON through Gson, and the org.json views of a JSON text. Nothing here throws on bad input:
 * parsing failures give null (and a log line).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The JSON of object written as the given type, e.g. a TypeToken's type for generic lists.
     */
    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }

    /**
     * The object read from json as type (a class or a TypeToken's type); null for empty or bad
     * json.
     */
    public static <T> T fromJson(String json, Type type) {
        return fromJson(json, type, null);
    }

    /**
     * As {@link #fromJson(String, Type)}; a parsing failure is logged under logTag.
     */
    public static <T> T fromJson(String json, Type type, String logTag) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtils.debug(logTag, "fromJson failed: " + e);
            return null;
        }
    }

    public static boolean isJsonObject(String text) {
        return toJsonObject(text) != null;
    }

    public static boolean isJsonArray(String text) {
        return toJsonArray(text) != null;
    }

    /**
     * The text as a JSONObject, or null when it is not one.
     */
    public static JSONObject toJsonObject(String text) {
        if (TextUtils.isEmpty(text) || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The text as a JSONArray, or null when it is not one.
     */
    public static JSONArray toJsonArray(String text) {
        if (TextUtils.isEmpty(text) || !text.trim().startsWith("[")) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
