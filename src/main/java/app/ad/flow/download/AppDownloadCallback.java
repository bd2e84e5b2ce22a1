package app.ad.flow.download;

/**
 * 下载类广告的下载进度回调
 */
public interface AppDownloadCallback {

    void onDownloadStart(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadUpdate(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadPause(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFail(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFinish(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
