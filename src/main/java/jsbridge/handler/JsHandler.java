package jsbridge.handler;

import jsbridge.callback.ResultHandler;

/**
 * The handler type of the JsApi methods. It is the bridge's ResultHandler, so one handler object
 * goes to both the JsApi methods and the web.h5cache replies.
 */
public interface JsHandler<T> extends ResultHandler<T> {
}
