package cn.lanlelin.quicklibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Bitmap decoding.
 */
public class BitmapUtils {

    /** Longest side, in pixels, of a decoded picture; bigger pictures are sampled down. */
    private static final int MAX_SIDE = 2048;

    /**
     * Decodes the image behind the uri, sampled down so that neither side is much over 2048
     * pixels. Null when it cannot be read or decoded.
     */
    public static Bitmap decodeUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                FileUtils.closeQuietly(in);
            }
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                FileUtils.closeQuietly(in);
            }
        } catch (Exception | OutOfMemoryError e) {
            LogUtils.error(e);
            return null;
        }
    }
}
