// Stand-in for the view library com.zhang.library (not served anywhere): stroke (outlined) text view.
package com.zhang.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text has a dark outline.
 */
public class XMStrokeTextView extends TextView {

    public XMStrokeTextView(Context context) {
        super(context);
    }

    public XMStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextStroke.draw(this, canvas);
        super.onDraw(canvas);
    }
}
