package app.base.listener;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Empty defaults let subclasses override only the SVGACallback callbacks they need.
 */
public abstract class BaseCallback implements SVGACallback {

    @Override
    public void onStep(int what, double proportion) {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }
}
