package cn.lanlelin.quicklibrary.custom.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file in the background, through the shared OkHttp client. The listener is
 * called on the main thread.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the body of a GET of url to destFile (created with its parent directories, replaced if
     * it exists). A failed download leaves no partial file behind.
     */
    public void download(String url, final String destFile, final DownloadListener listener) {
        HttpUrl httpUrl = HttpManager.getInstance().resolve(url);
        if (httpUrl == null || destFile == null) {
            notifyFailed(listener);
            return;
        }
        Request request = new Request.Builder().url(httpUrl).get().build();
        HttpManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        notifyFailed(listener);
                        return;
                    }
                    writeBody(response.body(), new File(destFile), listener);
                    notifySuccess(listener);
                } catch (IOException e) {
                    new File(destFile).delete();
                    notifyFailed(listener);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void writeBody(ResponseBody body, File file, DownloadListener listener) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long written = 0;
        int lastProgress = Integer.MIN_VALUE;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file, false);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                int progress = total > 0 ? (int) (written * 100 / total) : -1;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    notifyProgress(listener, progress);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    private void notifySuccess(final DownloadListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadSuccess();
            }
        });
    }

    private void notifyFailed(final DownloadListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    private void notifyProgress(final DownloadListener listener, final int progress) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(progress);
            }
        });
    }
}
