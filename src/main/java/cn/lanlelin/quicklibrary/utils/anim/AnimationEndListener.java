package cn.lanlelin.quicklibrary.utils.anim;

import android.view.animation.Animation;

/**
 * An AnimationListener for callers that only care about the end; start and repeat do nothing
 * unless overridden.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animation animation);

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
