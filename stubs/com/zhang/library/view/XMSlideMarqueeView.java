// Stand-in for the view library com.zhang.library (not served anywhere): sliding marquee view.
package com.zhang.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView that, once started with c(), keeps sliding its rows to the left and
 * starts over from the first row when the last one has come in. It pauses while detached from the
 * window and stops while its adapter has no rows.
 */
public class XMSlideMarqueeView extends RecyclerView {

    private static final long FRAME_DELAY_MS = 16L;

    private final int stepPx;
    private boolean running;

    private final Runnable slideStep = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (!running || adapter == null || adapter.getItemCount() == 0) {
                running = false;
                return;
            }
            if (canScrollHorizontally(1)) {
                scrollBy(stepPx, 0);
            } else {
                scrollToPosition(0);
            }
            postDelayed(this, FRAME_DELAY_MS);
        }
    };

    public XMSlideMarqueeView(Context context) {
        this(context, null);
    }

    public XMSlideMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMSlideMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        }
        stepPx = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
    }

    /** (Re)starts sliding from the first row, e.g. after the adapter's data changed. */
    public void c() {
        running = true;
        removeCallbacks(slideStep);
        scrollToPosition(0);
        postDelayed(slideStep, FRAME_DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(slideStep);
            postDelayed(slideStep, FRAME_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slideStep);
        super.onDetachedFromWindow();
    }
}
