package cn.lanlelin.quicklibrary.custom.http;

/**
 * Result of an {@link HttpRequest}. Both methods run on the main thread.
 *
 * @param <T> the type handed to onSuccessResponse (most callers use the raw type)
 */
public interface ResponseCallback<T> {

    /**
     * The parsed response, of the request's type.
     */
    void onSuccessResponse(T response);

    /**
     * A server code other than 200, an HTTP error, a network failure or a parse failure. Callers
     * outside HttpRequest may pass null.
     */
    void onErrorResponse(ResponseBean bean);
}
