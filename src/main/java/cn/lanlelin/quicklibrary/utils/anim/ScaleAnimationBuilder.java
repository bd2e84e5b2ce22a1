package cn.lanlelin.quicklibrary.utils.anim;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * Builds a ScaleAnimation step by step. Scales default to 1 (no change), the pivot to the
 * centre (0.5 of the pivot type), the duration to 0.
 */
public class ScaleAnimationBuilder {

    private final int pivotType;
    private float fromX = 1f;
    private float toX = 1f;
    private float fromY = 1f;
    private float toY = 1f;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    private long duration;
    private long startOffset;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = Animation.RESTART;
    private Animation.AnimationListener listener;

    private ScaleAnimationBuilder(int pivotType) {
        this.pivotType = pivotType;
    }

    /**
     * pivotType is how the pivot values are read, e.g. Animation.RELATIVE_TO_SELF.
     */
    public static ScaleAnimationBuilder create(int pivotType) {
        return new ScaleAnimationBuilder(pivotType);
    }

    public ScaleAnimationBuilder setFromX(float fromX) {
        this.fromX = fromX;
        return this;
    }

    public ScaleAnimationBuilder setToX(float toX) {
        this.toX = toX;
        return this;
    }

    public ScaleAnimationBuilder setFromY(float fromY) {
        this.fromY = fromY;
        return this;
    }

    public ScaleAnimationBuilder setToY(float toY) {
        this.toY = toY;
        return this;
    }

    public ScaleAnimationBuilder setPivotX(float pivotX) {
        this.pivotX = pivotX;
        return this;
    }

    public ScaleAnimationBuilder setPivotY(float pivotY) {
        this.pivotY = pivotY;
        return this;
    }

    public ScaleAnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ScaleAnimationBuilder setStartOffset(long startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    public ScaleAnimationBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ScaleAnimationBuilder setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ScaleAnimationBuilder setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ScaleAnimationBuilder setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public ScaleAnimation build() {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotType, pivotX, pivotType, pivotY);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(repeatMode);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        return animation;
    }
}
