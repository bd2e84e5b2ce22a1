package cn.lanlelin.quicklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

/**
 * Keeps views clear of the status bar on screens that draw behind a transparent one.
 */
public class DisplayUtils {

    private static final int TAG_FITTED = 0x7f0f0f01;

    /**
     * Moves the view's content down by the status-bar height: the top padding grows by that
     * height, and so does a fixed height, so the view's background reaches under the status bar.
     * A view is moved only once, however often this is called.
     */
    public static void fitStatusBar(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(TAG_FITTED))) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(TAG_FITTED, Boolean.TRUE);
    }

    /**
     * Lets the screen draw behind a transparent status bar.
     */
    public static void setupImmersiveWindow(Activity activity) {
        UiUtils.setTransparentStatusBar(activity);
    }

    /**
     * Dark status-bar icons, for the light top of the screen.
     */
    public static void setupStatusBar(Activity activity) {
        UiUtils.setStatusBarDarkMode(true, activity);
    }

    /**
     * The status-bar height in pixels, 24dp when the system does not say.
     */
    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = resources.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, resources.getDisplayMetrics());
    }
}
