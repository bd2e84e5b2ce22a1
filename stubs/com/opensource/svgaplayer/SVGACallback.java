// Stand-in for the SVGA animation player com.opensource.svgaplayer (not on Maven Central).
package com.opensource.svgaplayer;

/**
 * Playback events of an SVGAImageView.
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    default void onRepeat() {
    }

    /** A frame was shown; percentage runs from 0 to 1 over the animation. */
    default void onStep(int frame, double percentage) {
    }
}
