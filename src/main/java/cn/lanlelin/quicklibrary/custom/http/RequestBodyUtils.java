package cn.lanlelin.quicklibrary.custom.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Reads an OkHttp request body back as text.
 */
public class RequestBodyUtils {

    /**
     * The body of the request as UTF-8 text, or "" when it has none or it cannot be read.
     */
    public static String bodyToString(Request request) {
        if (request == null) {
            return "";
        }
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
