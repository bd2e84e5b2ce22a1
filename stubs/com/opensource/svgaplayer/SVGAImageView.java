// Stand-in for the SVGA animation player com.opensource.svgaplayer (not on Maven Central).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an animation. This stand-in renders none: playing shows the placeholder (one plain solid
 * shape) and then, on the main thread, reports one frame at 100% (onStep) and the end (onFinished),
 * so the code that waits for the animation runs. Stopping before that cancels both reports.
 * A layout attribute autoPlay="true" plays the view when it is attached to a window.
 *
 * s() plays; x(clear) stops, and with clear also removes the shown animation.
 */
public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean autoPlay;
    private SVGACallback callback;
    private boolean playing;

    private final Runnable finishPlayback = new Runnable() {
        @Override
        public void run() {
            playing = false;
            SVGACallback target = callback;
            if (target != null) {
                target.onStep(0, 1.0);
                target.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoPlay = readAutoPlay(attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays the animation (once). */
    public void s() {
        if (getDrawable() == null) {
            setImageDrawable(new ColorDrawable(SVGADrawable.PLACEHOLDER_COLOR));
        }
        playing = true;
        handler.removeCallbacks(finishPlayback);
        handler.post(finishPlayback);
    }

    /** Stops playing; clear also removes the shown animation. */
    public void x(boolean clear) {
        playing = false;
        handler.removeCallbacks(finishPlayback);
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && !playing) {
            s();
        }
    }

    private static boolean readAutoPlay(AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("autoPlay".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeBooleanValue(i, false);
            }
        }
        return false;
    }
}
