package cn.lanlelin.quicklibrary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the user account.
 */
public class DateUtils {

    /** How long after registration a user counts as new: 7 days. */
    private static final long NEW_USER_PERIOD_MS = 7L * 24 * 60 * 60 * 1000;

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (the server's format), "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or
     * epoch milliseconds. Empty or unreadable text gives the epoch (1970-01-01), so it never
     * reads as recent.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return new Date(0L);
        }
        String value = text.trim();
        if (value.matches("\\d{10,}")) {
            try {
                return new Date(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return new Date(0L);
            }
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return new Date(0L);
    }

    /**
     * True when nowMs is less than 7 days after registrationMs.
     */
    public static boolean isWithinNewUserPeriod(long registrationMs, long nowMs) {
        long elapsed = nowMs - registrationMs;
        return elapsed >= 0 && elapsed < NEW_USER_PERIOD_MS;
    }
}
