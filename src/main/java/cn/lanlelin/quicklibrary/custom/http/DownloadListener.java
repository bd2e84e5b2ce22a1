package cn.lanlelin.quicklibrary.custom.http;

/**
 * Progress and result of a {@link DownloadManager} download; called on the main thread.
 */
public interface DownloadListener {

    void onDownloadSuccess();

    void onDownloadFailed();

    /**
     * @param progress 0..100, or -1 while the total size is unknown
     */
    void onDownloading(int progress);
}
