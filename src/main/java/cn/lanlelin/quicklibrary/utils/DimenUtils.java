package cn.lanlelin.quicklibrary.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Dimension conversions on the system display metrics.
 */
public class DimenUtils {

    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
