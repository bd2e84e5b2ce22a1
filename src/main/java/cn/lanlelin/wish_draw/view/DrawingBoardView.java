package cn.lanlelin.wish_draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 画板：手指在快递箱上划一笔即可开箱。
 * Each touch stroke is recorded as a path and drawn; when the finger lifts after the strokes
 * have covered at least MIN_STROKE_DP of length, the callback's onComplete fires, once.
 */
public class DrawingBoardView extends View {

    /**
     * The stroke length, in dp, that counts as a finished drawing.
     */
    public static final float MIN_STROKE_DP = 120f;

    public interface DrawCallback {
        /**
         * 绘制完成
         */
        void onComplete();
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawCallback callback;
    private float lastX;
    private float lastY;
    private float strokeLength;
    private boolean completed;

    public DrawingBoardView(Context context) {
        this(context, null);
    }

    public DrawingBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6 * density);
    }

    public void setCallback(DrawCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears the drawing so the board can be used again.
     */
    public void clear() {
        path.reset();
        strokeLength = 0;
        completed = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                strokeLength += (float) Math.hypot(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                strokeLength += (float) Math.hypot(x - lastX, y - lastY);
                invalidate();
                float density = getResources().getDisplayMetrics().density;
                if (!completed && strokeLength >= MIN_STROKE_DP * density) {
                    completed = true;
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
