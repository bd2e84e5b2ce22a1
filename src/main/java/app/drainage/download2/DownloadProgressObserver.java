/*
 * Queries DownloadManager for one download id each time the observed content changes, turning the
 * byte counts into a percentage for the listener. When the download succeeds, the observer shows
 * the optional completion toast and unregisters itself from the content resolver. A failed,
 * pending or running download only closes the cursor and keeps the observer listening.
 */
package app.drainage.download2;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.drainage.callback.ProgressListener;

// Reports the progress of a DownloadManager download to the listener.
public class DownloadProgressObserver extends ContentObserver {
    public final long downloadId;
    public ProgressListener listener;
    public String completionMessage;

    public DownloadProgressObserver(Handler handler, long id) {
        super(handler);
        downloadId = id;
    }

    /**
     * Each call opens a new query filtered to this id. Every branch closes the cursor, including
     * the case with no matching row.
     */
    public final void checkDownloadProgress() {
        DownloadManager manager = (DownloadManager) AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = manager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(statusColumnIndex);
            int totalSize = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloadedSize = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long size = cursor.getLong(totalSize);
            long loadSize = cursor.getLong(downloadedSize);
            // For 3,000,000 of 12,000,000 bytes this gives 25.0. While the total is not yet known,
            // the size check below keeps the result from the listener.
            float progress = loadSize * 100.0F / size;
            if (listener != null && size > 0) {
                listener.onProgress(progress);
            }
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // A null or empty message skips the toast but still unregisters.
                    if (!TextUtils.isEmpty(completionMessage)) {
                        ToastUtils.show(completionMessage);
                    }
                    cursor.close();
                    // After success no further onChange reaches this observer, so progress stops
                    // at its last value.
                    AppContext.getContext().getContentResolver().unregisterContentObserver(this);
                    break;
                case DownloadManager.STATUS_FAILED:
                    cursor.close();
                    break;
                default:
                    cursor.close();
                    break;
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // When a handler was given to the constructor, this runs on that handler's thread, and the
        // listener is called from there too.
        checkDownloadProgress();
    }
}
