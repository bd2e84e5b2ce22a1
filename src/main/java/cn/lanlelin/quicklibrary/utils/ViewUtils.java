package cn.lanlelin.quicklibrary.utils;

import android.view.View;

/**
 * View visibility.
 */
public class ViewUtils {

    /**
     * VISIBLE when visible is true, GONE otherwise. A null view is ignored.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
