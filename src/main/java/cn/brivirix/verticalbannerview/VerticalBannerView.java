package cn.brivirix.verticalbannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import widget.banner.BannerAdapter;

/**
 * 竖向自动滚动的横幅（跑马灯）。
 * Shows one item of the adapter at a time; after start() the next item slides up from below
 * every gap milliseconds, looping over all items. Two item views are reused: the shown one and
 * the next one. Nothing scrolls with fewer than two items.
 */
public class VerticalBannerView extends FrameLayout implements BannerAdapter.DataChangeListener {

    @SuppressWarnings("rawtypes")
    public BannerAdapter adapter;
    public View currentView;
    public View nextView;
    /**
     * The item shown in currentView.
     */
    public int position;
    public boolean started;
    public boolean animating;
    public long gap = 3000;
    public long animDuration = 500;

    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public VerticalBannerView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter is told to report data changes here, which rebuilds the item views.
     */
    public void setAdapter(BannerAdapter<?> adapter) {
        if (this.adapter == adapter) {
            setupViews();
            return;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setListener(this);
        }
        setupViews();
    }

    @Override
    public void onDataChanged() {
        setupViews();
    }

    /**
     * Starts the automatic scrolling; calling it again while running changes nothing.
     */
    public void start() {
        started = true;
        schedule();
    }

    public void stop() {
        started = false;
        removeCallbacks(scrollTask);
    }

    @SuppressWarnings("unchecked")
    public final void setupViews() {
        removeCallbacks(scrollTask);
        // A cancelled slide does not run its end action, so the old views are simply dropped.
        if (currentView != null) {
            currentView.animate().cancel();
        }
        if (nextView != null) {
            nextView.animate().cancel();
        }
        animating = false;
        removeAllViews();
        currentView = null;
        nextView = null;
        position = 0;
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        currentView = adapter.createView(this);
        adapter.bindView(currentView, adapter.getItem(0));
        addView(currentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (count > 1) {
            nextView = adapter.createView(this);
            adapter.bindView(nextView, adapter.getItem(1));
            addView(nextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nextView.setVisibility(View.INVISIBLE);
        }
        schedule();
    }

    public final void schedule() {
        removeCallbacks(scrollTask);
        if (started && nextView != null) {
            postDelayed(scrollTask, gap);
        }
    }

    @SuppressWarnings("unchecked")
    public final void scrollToNext() {
        if (adapter == null || nextView == null || animating) {
            return;
        }
        final int count = adapter.getCount();
        if (count < 2) {
            return;
        }
        int height = getHeight();
        animating = true;
        nextView.setTranslationY(height);
        nextView.setVisibility(View.VISIBLE);
        currentView.animate().translationY(-height).setDuration(animDuration).start();
        nextView.animate().translationY(0).setDuration(animDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The next view is now the shown one; the old one waits below for the item after.
                View shown = nextView;
                nextView = currentView;
                currentView = shown;
                position = (position + 1) % count;
                nextView.setVisibility(View.INVISIBLE);
                nextView.setTranslationY(0);
                adapter.bindView(nextView, adapter.getItem((position + 1) % count));
                animating = false;
                schedule();
            }
        }).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
