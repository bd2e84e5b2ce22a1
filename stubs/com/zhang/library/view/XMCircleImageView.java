// Stand-in for the view library com.zhang.library (not served anywhere): circle image view.
package com.zhang.library.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An ImageView clipped to the circle (oval) inscribed in its bounds; the image is centre-cropped
 * unless the layout sets a scaleType.
 */
public class XMCircleImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public XMCircleImageView(Context context) {
        this(context, null);
    }

    public XMCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
