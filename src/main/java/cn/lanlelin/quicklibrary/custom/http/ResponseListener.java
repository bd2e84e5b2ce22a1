package cn.lanlelin.quicklibrary.custom.http;

/**
 * A {@link ResponseCallback} with an untyped result, for callers (the web bridge) that only need
 * to know whether an action succeeded.
 */
public interface ResponseListener extends ResponseCallback<Object> {
}
