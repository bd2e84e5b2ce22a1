package cn.lanlelin.quicklibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own directories.
 */
public class PathUtils {

    /**
     * The absolute path of subDir (which may hold several levels, e.g. "localWeb/host") under the
     * app's files dir, created when missing.
     */
    public static String getDirPath(Context context, String subDir) {
        File dir = new File(context.getFilesDir(), subDir == null ? "" : subDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtils.debug("PathUtils", "cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
