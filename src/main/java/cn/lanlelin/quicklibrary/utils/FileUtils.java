package cn.lanlelin.quicklibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.app.AppContext;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Writes text to a new file crash/crash_yyyyMMdd_HHmmss_SSS.txt under the app's files dir, e.g.
     * a crash report. Returns the file, or null when it could not be written.
     */
    public static File saveToFile(String text) {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".txt";
        File file = new File(dir, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            LogUtils.error(e);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes the directory (or file) and everything in it. Returns true when nothing is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.isDirectory() ? dir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * Makes path an empty file ready to be written: its parent dirs are created and any old
     * content is dropped. Returns false when that fails.
     */
    public static boolean prepareFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteDir(file);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            return true;
        } catch (IOException e) {
            LogUtils.error(e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
