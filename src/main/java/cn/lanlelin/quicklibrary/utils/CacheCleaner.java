package cn.lanlelin.quicklibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache.
 */
public class CacheCleaner {

    /**
     * Deletes everything in the app's cache dirs (internal and external); the dirs stay.
     */
    public static void clean(Context context) {
        if (context == null) {
            return;
        }
        cleanDir(context.getCacheDir());
        cleanDir(context.getExternalCacheDir());
    }

    private static void cleanDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileUtils.deleteDir(child);
        }
    }
}
