package cn.lanlelin.quicklibrary.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON objects through fastjson.
 */
public class JsonParser {

    /**
     * The text parsed as a fastjson JSONObject; fastjson's JSONException when it is not one.
     */
    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }
}
