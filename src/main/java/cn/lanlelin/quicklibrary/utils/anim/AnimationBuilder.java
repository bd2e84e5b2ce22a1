package cn.lanlelin.quicklibrary.utils.anim;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

/**
 * Builds a RotateAnimation step by step. Degrees default to 0, the pivot to the centre (0.5 of
 * the pivot type), the duration to 0. Also makes the swing animation of the wish-draw box.
 */
public class AnimationBuilder {

    private final int pivotType;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    private float fromDegrees;
    private float toDegrees;
    private long duration;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = Animation.RESTART;

    private AnimationBuilder(int pivotType) {
        this.pivotType = pivotType;
    }

    /**
     * pivotType is how the pivot values are read, e.g. Animation.RELATIVE_TO_SELF.
     */
    public static AnimationBuilder create(int pivotType) {
        return new AnimationBuilder(pivotType);
    }

    /**
     * A swing about the view's centre that repeats forever: within each duration the view rocks
     * cycles times between toDegrees on one side and as far on the other, starting from and
     * returning to fromDegrees. (0, 10, 2000L, 3) rocks by 10 degrees three times every 2 s.
     */
    public static Animation createSwingAnimation(int fromDegrees, int toDegrees, long duration, int cycles) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    public AnimationBuilder setPivotXValue(float pivotX) {
        this.pivotX = pivotX;
        return this;
    }

    public AnimationBuilder setPivotYValue(float pivotY) {
        this.pivotY = pivotY;
        return this;
    }

    public AnimationBuilder setFromDegrees(float fromDegrees) {
        this.fromDegrees = fromDegrees;
        return this;
    }

    public AnimationBuilder setToDegrees(float toDegrees) {
        this.toDegrees = toDegrees;
        return this;
    }

    public AnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public RotateAnimation build() {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotType, pivotX, pivotType, pivotY);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(repeatMode);
        return animation;
    }
}
