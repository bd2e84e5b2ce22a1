// Stand-in for the SVGA animation player com.opensource.svgaplayer (not on Maven Central).
package com.opensource.svgaplayer;

import android.graphics.drawable.ColorDrawable;

/**
 * The drawable of an animation: here one plain solid placeholder shape.
 */
public class SVGADrawable extends ColorDrawable {

    /** Soft orange, the placeholder colour of every animation. */
    public static final int PLACEHOLDER_COLOR = 0xFFFFB74D;

    private final SVGAVideoEntity videoItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(PLACEHOLDER_COLOR);
        this.videoItem = videoItem;
    }
}
