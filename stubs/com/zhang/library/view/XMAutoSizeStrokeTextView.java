// Stand-in for the view library com.zhang.library (not served anywhere): auto-size stroke text view.
package com.zhang.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * An XMAutoSizeTextView whose text has a dark outline, as XMStrokeTextView.
 */
public class XMAutoSizeStrokeTextView extends XMAutoSizeTextView {

    public XMAutoSizeStrokeTextView(Context context) {
        super(context);
    }

    public XMAutoSizeStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMAutoSizeStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextStroke.draw(this, canvas);
        super.onDraw(canvas);
    }
}
