// Stand-in for the JS bridge library wendu.dsbridge (DSBridge, not on Maven Central).
package wendu.dsbridge;

/**
 * Hands the result of an asynchronous JS call back to the page: complete(value) or complete() end
 * the call, setProgressData(value) sends an intermediate value and keeps it open.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
