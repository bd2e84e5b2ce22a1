// Stand-in for the view library com.zhang.library (not served anywhere): auto-height image view.
package com.zhang.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width in the aspect ratio of its image. Without an image of
 * known size it measures as a plain ImageView.
 */
public class XMAutoHeightImageView extends ImageView {

    public XMAutoHeightImageView(Context context) {
        super(context);
    }

    public XMAutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMAutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || widthMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, drawable.getIntrinsicWidth() + horizontalPadding);
        }
        int contentWidth = Math.max(0, width - horizontalPadding);
        int height = (int) ((long) contentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
