package cn.lanlelin.quicklibrary.utils;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * Calendar-day comparisons.
 */
public class DateUtil {

    /**
     * True when the saved time (epoch milliseconds as text, as the leave time is stored) falls on
     * the same calendar day, in the device's time zone, as nowMs. Empty or unreadable text is not
     * the same day.
     */
    public static boolean isSameDay(String savedTime, long nowMs) {
        if (TextUtils.isEmpty(savedTime)) {
            return false;
        }
        long savedMs;
        try {
            savedMs = Long.parseLong(savedTime.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(savedMs);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMs);
        return saved.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && saved.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
