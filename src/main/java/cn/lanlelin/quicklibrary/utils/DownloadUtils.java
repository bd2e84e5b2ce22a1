package cn.lanlelin.quicklibrary.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Downloads through the system DownloadManager (its ids are what the callers track and observe),
 * and APK installs.
 */
public class DownloadUtils {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Queues the url with the system DownloadManager, saving into the app's external Download dir
     * under the url's last path segment. Returns the download id, or -1 when nothing was queued.
     */
    public static long startDownload(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return -1L;
        }
        try {
            Uri uri = Uri.parse(url);
            String name = uri.getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = "download_" + System.currentTimeMillis();
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
            if (name.endsWith(".apk")) {
                request.setMimeType(APK_MIME);
            }
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return -1L;
            }
            return manager.enqueue(request);
        } catch (RuntimeException e) {
            LogUtils.error(e);
            return -1L;
        }
    }

    /**
     * The file of a finished download, or null while it runs, after it failed, or for an unknown
     * id.
     */
    public static File getDownloadFile(Context context, long downloadId) {
        if (context == null || downloadId < 0) {
            return null;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                return null;
            }
            String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            if (TextUtils.isEmpty(localUri)) {
                return null;
            }
            Uri uri = Uri.parse(localUri);
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : localUri;
            return path == null ? null : new File(path);
        } catch (RuntimeException e) {
            LogUtils.error(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Opens the system installer for the APK. The file is handed over through the FileProvider
     * with the authority "<package>.fileprovider", whose paths must cover the file.
     */
    public static void installApk(Context context, File apk) {
        if (context == null || apk == null || !apk.isFile()) {
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtils.error(e);
        }
    }
}
