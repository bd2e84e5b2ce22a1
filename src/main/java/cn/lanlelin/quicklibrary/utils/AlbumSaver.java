package cn.lanlelin.quicklibrary.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.app.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves pictures: into the system gallery, and into the app's own image store, where each
 * picture is kept under a name (images/&lt;name&gt;.jpg in the app's files dir) that later
 * resolves back to its file through {@link #toFile(String)}.
 */
public class AlbumSaver {

    private static final String IMAGE_DIR = "images";

    /**
     * Adds the bitmap to the system gallery as a JPEG in Pictures. The media scanner is told
     * about it on the handler's thread. Returns true when the picture was written.
     */
    @SuppressWarnings("deprecation")
    public static boolean saveToAlbum(final Context context, Bitmap bitmap, Handler handler) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + TimeUtils.formatTimestamp(System.currentTimeMillis()) + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        final Uri uri;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            LogUtils.error(e);
            return false;
        }
        if (uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = resolver.openOutputStream(uri);
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                FileUtils.closeQuietly(out);
                out = null;
                resolver.delete(uri, null, null);
                return false;
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.error(e);
            FileUtils.closeQuietly(out);
            out = null;
            try {
                resolver.delete(uri, null, null);
            } catch (RuntimeException ignored) {
                // nothing more to undo
            }
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
            });
        }
        return true;
    }

    /**
     * Stores the bitmap in the app's image store under name. Returns true when it was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String name) {
        File file = toFile(name);
        if (bitmap == null || file == null || !prepareParent(file)) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.error(e);
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * Copies the image file into the app's image store under name. Returns true when it was
     * copied.
     */
    public static boolean saveImage(File source, String name) {
        File file = toFile(name);
        if (source == null || !source.isFile() || file == null || !prepareParent(file)) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(file);
            FileUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtils.error(e);
            return false;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * Decodes the image file at path (an absolute path or a name in the image store); null when
     * it cannot be read.
     */
    public static Bitmap loadBitmap(String path) {
        File file = toFile(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            LogUtils.error(e);
            return null;
        }
    }

    /**
     * The file of path: an absolute path as it is, any other text as the name of a picture in
     * the app's image store (images/&lt;name&gt;.jpg in the files dir; a name that has an extension
     * keeps it). Null for empty text, or a name before the app is set up.
     */
    public static File toFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith(File.separator)) {
            return new File(path);
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        String fileName = new File(path).getName();
        if (fileName.indexOf('.') < 0) {
            fileName = fileName + ".jpg";
        }
        return new File(new File(context.getFilesDir(), IMAGE_DIR), fileName);
    }

    private static boolean prepareParent(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
