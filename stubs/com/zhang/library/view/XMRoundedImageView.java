// Stand-in for the view library com.zhang.library (not served anywhere): rounded-corner image view.
package com.zhang.library.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An ImageView clipped to a rectangle with rounded corners (8dp).
 */
public class XMRoundedImageView extends ImageView {

    public XMRoundedImageView(Context context) {
        this(context, null);
    }

    public XMRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
