package app.ad.base.util.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图的宽高（像素）：已布局时取实际大小，否则取测量值，再否则取布局参数中的固定值；都没有或视图为空时为0
 */
public class ViewMeasure {

    public static int getWidth(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        if (view.getMeasuredWidth() > 0) {
            return view.getMeasuredWidth();
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null && lp.width > 0 ? lp.width : 0;
    }

    public static int getHeight(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        if (view.getMeasuredHeight() > 0) {
            return view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null && lp.height > 0 ? lp.height : 0;
    }
}
