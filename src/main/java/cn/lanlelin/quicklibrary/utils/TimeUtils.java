package cn.lanlelin.quicklibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting.
 */
public class TimeUtils {

    /**
     * The time as yyyyMMddHHmmssSSS, e.g. 20240501100000123; used as a unique file name.
     */
    public static String formatTimestamp(long timeMillis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(timeMillis));
    }
}
