// Stand-in for the view library com.zhang.library (not served anywhere): the outline drawing shared
// by its stroke text views.
package com.zhang.library.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Draws a TextView's text as an outline, under the text that the TextView draws afterwards.
 */
final class TextStroke {

    /** Dark brown outline, readable around light text. */
    static final int STROKE_COLOR = 0xFF4A2A0A;
    static final float STROKE_WIDTH_DP = 2f;

    private TextStroke() {
    }

    static void draw(TextView view, Canvas canvas) {
        Layout layout = view.getLayout();
        if (layout == null) {
            return;
        }
        TextPaint paint = view.getPaint();
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        float oldWidth = paint.getStrokeWidth();

        int boxHeight = view.getHeight() - view.getExtendedPaddingTop() - view.getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        int verticalGravity = view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int offset = 0;
        if (textHeight < boxHeight) {
            if (verticalGravity == Gravity.BOTTOM) {
                offset = boxHeight - textHeight;
            } else if (verticalGravity == Gravity.CENTER_VERTICAL) {
                offset = (boxHeight - textHeight) / 2;
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * view.getResources().getDisplayMetrics().density);
        paint.setColor(STROKE_COLOR);
        canvas.save();
        canvas.translate(view.getCompoundPaddingLeft(), view.getExtendedPaddingTop() + offset);
        layout.draw(canvas);
        canvas.restore();
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldWidth);
        paint.setColor(oldColor);
    }
}
