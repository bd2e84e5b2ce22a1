package cn.lanlelin.quicklibrary.utils.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Ready-made scale animations.
 */
public class ScaleAnimationUtils {

    /**
     * Pulses the view about its centre from the from-scales to the to-scales and back, each way
     * taking durationMs, until the view's animation is cleared.
     */
    public static void startScaleAnimation(View view, float fromX, float toX, float fromY, float toY, long durationMs) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMs);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
