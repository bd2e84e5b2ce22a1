package cn.lanlelin.quicklibrary.utils.anim;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * Builds a TranslateAnimation step by step. All four values are read in the one type given to
 * create, e.g. Animation.RELATIVE_TO_SELF (multiples of the view's own size). They default to 0.
 */
public class TranslateAnimationBuilder {

    private final int type;
    private float fromX;
    private float toX;
    private float fromY;
    private float toY;
    private long duration;
    private long startOffset;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = Animation.RESTART;
    private Animation.AnimationListener listener;

    private TranslateAnimationBuilder(int type) {
        this.type = type;
    }

    public static TranslateAnimationBuilder create(int type) {
        return new TranslateAnimationBuilder(type);
    }

    public TranslateAnimationBuilder setFromX(float fromX) {
        this.fromX = fromX;
        return this;
    }

    public TranslateAnimationBuilder setToX(float toX) {
        this.toX = toX;
        return this;
    }

    public TranslateAnimationBuilder setFromY(float fromY) {
        this.fromY = fromY;
        return this;
    }

    public TranslateAnimationBuilder setToY(float toY) {
        this.toY = toY;
        return this;
    }

    public TranslateAnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TranslateAnimationBuilder setStartOffset(long startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    public TranslateAnimationBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public TranslateAnimationBuilder setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public TranslateAnimationBuilder setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public TranslateAnimationBuilder setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public TranslateAnimation build() {
        TranslateAnimation animation = new TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY);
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
