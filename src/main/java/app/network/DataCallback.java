package app.network;

/**
 * A {@link ResponseCallback} for {@link ApiClient}'s calls; handleData receives the payload
 * (AppResponseDto.data) of type T.
 */
public abstract class DataCallback<T> extends ResponseCallback<T> {
}
