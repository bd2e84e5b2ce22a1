package cn.lanlelin.quicklibrary.utils;

import java.util.Locale;

/**
 * Splits a 0-100 rating over five display parts.
 */
public class TextSplitUtils {

    private static final int PARTS = 5;

    /**
     * Five texts, one per fifth of the 0-100 scale, each the share of that fifth that the rating
     * fills, as a whole percent: "80" gives 100%, 100%, 100%, 100%, 0%, and "87.9" gives 100%,
     * 100%, 100%, 100%, 39%. A rating that is not a number counts as 0.
     */
    public static String[] split(String rating) {
        float value;
        try {
            value = rating == null ? 0f : Float.parseFloat(rating.trim());
        } catch (NumberFormatException e) {
            value = 0f;
        }
        value = Math.max(0f, Math.min(100f, value));
        float step = 100f / PARTS;
        String[] parts = new String[PARTS];
        for (int i = 0; i < PARTS; i++) {
            float filled = Math.max(0f, Math.min(step, value - i * step));
            int percent = (int) (filled * 100f / step);
            parts[i] = String.format(Locale.US, "%d%%", percent);
        }
        return parts;
    }
}
