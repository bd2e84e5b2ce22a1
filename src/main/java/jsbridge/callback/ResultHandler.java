package jsbridge.callback;

/**
 * 异步JS调用的回调: hands the result of a bridge call back to the page. The web view passes its
 * own implementation; the web.h5cache replies build the {code, msg[, data]} object it receives.
 */
public interface ResultHandler<T> {

    void onResult(T result);
}
