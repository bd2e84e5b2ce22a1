// Stand-in for the SVGA animation player com.opensource.svgaplayer (not on Maven Central).
package com.opensource.svgaplayer;

/**
 * A parsed animation. This stand-in renders nothing, so it only remembers where it came from.
 */
public class SVGAVideoEntity {

    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }
}
