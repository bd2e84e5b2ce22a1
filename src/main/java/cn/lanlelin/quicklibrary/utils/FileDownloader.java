package cn.lanlelin.quicklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.DownloadListener;
import cn.lanlelin.quicklibrary.custom.http.DownloadManager;

import java.io.File;

/**
 * Downloads an APK (the new app version) in the background through the shared OkHttp client and,
 * back on the main thread, opens the installer for it.
 */
public class FileDownloader {

    /**
     * Downloads url into the app's external Download dir (the files dir when there is none),
     * then installs it through {@link DownloadUtils#installApk(Context, File)}. A failure shows a
     * toast.
     */
    public static void download(final Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        final File file = targetFile(activity.getApplicationContext(), url);
        DownloadManager.getInstance().download(url, file.getAbsolutePath(), new DownloadListener() {
            @Override
            public void onDownloadSuccess() {
                DownloadUtils.installApk(activity, file);
            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.show("下载失败，请稍后重试");
            }

            @Override
            public void onDownloading(int progress) {
            }
        });
    }

    private static File targetFile(Context context, String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        return new File(dir, name);
    }
}
