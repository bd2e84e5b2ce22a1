/*
 * Sends API requests through the quicklibrary HttpRequest, with a URL built from a fixed base plus
 * path segments. The response type handed to the HTTP layer is AppResponseDto<T>, where T is read
 * by reflection from the callback's generic superclass and rebuilt with ParameterizedTypeImpl.
 * ResponseCallback then casts the parsed object back and passes its data on. Without a callback
 * the response is typed AppResponseDto<Object>.
 */
package app.network;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ApiClient {

    /**
     * @param context   上下文
     * @param callback  回调
     * @param parameter 参数
     * @param path      路径
     */
    public static void request(Context context, ResponseCallback<?> callback, ParameterDto parameter, String... path) {
        // Segments are appended in order, so path ("user", "info") yields the base followed by
        // /user/info.
        String url = buildUrl("https://api.service.example", path);
        if (callback == null) {
            Type type = new ParameterizedTypeImpl(AppResponseDto.class, new Type[]{Object.class});
            execute(context, url, type, parameter, null);
        } else {
            // Only the immediate superclass is read. An anonymous new ResponseCallback<Foo>(){}
            // gives ResponseCallback<Foo> and T = Foo. A subclass of a non-generic subclass gives
            // a plain Class, and T falls back to Object.
            Type genericSuperclass = callback.getClass().getGenericSuperclass();
            if (genericSuperclass == null) {
                throw new RuntimeException("请不要把FrameResponseInterfaceImpl类修改为无泛型类型!!!");
            }
            LogUtils.debug("jdoe", genericSuperclass.toString());
            // 根据回调的泛型参数构造 AppResponseDto<T> 类型
            Type responseType;
            if (genericSuperclass instanceof ParameterizedType) {
                Type actualTypeArgument = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
                responseType = new ParameterizedTypeImpl(AppResponseDto.class, new Type[]{actualTypeArgument});
                // For a nested generic such as List<Foo> or Map<K, V>, all of its type arguments
                // are kept when rebuilding AppResponseDto<List<Foo>>.
                if (actualTypeArgument instanceof ParameterizedType) {
                    ParameterizedType argument = (ParameterizedType) actualTypeArgument;
                    LogUtils.debug("jdoe", actualTypeArgument.toString());
                    Type[] nestedTypeArguments = argument.getActualTypeArguments();
                    LogUtils.debug("jdoe", nestedTypeArguments[0].toString());
                    // Rebuilds the inner type with its raw type and all of its arguments:
                    // List<Foo> becomes List with Foo. getRawType() returns a Type, so Java picks
                    // the Type constructor here.
                    ParameterizedTypeImpl itemType = new ParameterizedTypeImpl(argument.getRawType(), nestedTypeArguments);
                    responseType = new ParameterizedTypeImpl(AppResponseDto.class, new Type[]{itemType});
                }
            } else {
                responseType = new ParameterizedTypeImpl(AppResponseDto.class, new Type[]{Object.class});
            }

            execute(context, url, responseType, parameter, callback);
        }
    }

    /**
     * 无参数的请求请用这个
     *
     * @param context  上下文
     * @param callback 回调
     * @param path     路径
     */
    public static void requestWithoutDto(Context context, ResponseCallback<?> callback, String... path) {
        request(context, callback, null, path);
    }

    /**
     * appendPath percent-encodes each segment, so a segment containing a slash stays a single
     * encoded segment. A null or empty path returns the base unchanged.
     */
    public static String buildUrl(String url, String... path) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (path != null && path.length > 0) {
            for (String node : path) {
                builder.appendPath(node);
            }
        }
        return builder.build().toString();
    }

    /**
     * Tags each request with context.toString(), so requests from the same context share one tag.
     * The loading indicator and caching are turned off for every request built here.
     */
    public static HttpRequest createRequest(Context context, String url, Type type, cn.lanlelin.quicklibrary.custom.http.ResponseCallback callback) {
        HttpRequest request = HttpRequest.create();
        request.setUrl(url);
        request.setType(type);
        request.setTag(context.toString());
        request.setShowLoading(false);
        request.setCacheEnabled(false);
        request.setCallback(callback);
        return request;
    }

    /**
     * The parameter is sent in its toString() form, and only when it is non-null;
     * requestWithoutDto always takes the no-params branch.
     */
    public static void execute(Context context, String url, Type type, ParameterDto parameter, ResponseCallback<?> callback) {
        HttpRequest request = createRequest(context, url, type, callback);
        if (parameter != null) {
            request.setParams(parameter.toString());
        }
        request.execute();
    }

}
