/*
 * Callback through which a download observer reports progress as a float.
 */
package app.drainage.callback;

public interface ProgressListener {
    void onProgress(float progress);
}
