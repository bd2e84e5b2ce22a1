/*
 * Process-wide static download state; downloadId -1 means no download started.
 */
package app.drainage.download;

/**
 * 引流 APK 下载状态
 */
public class DownloadState {

    public static long downloadId = -1L;

    public static int downloadStatus;

    public static boolean downloadActive;

}
