// Stand-in for the Pangle (ByteDance) ad SDK: TTAppDownloadListener, written from the app's callers.
package com.bytedance.sdk.openadsdk;

/** Download progress of an app-install ad. The stand-in serves no download ads, so never calls it. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
