// Stand-in for the SVGA animation player com.opensource.svgaplayer (not on Maven Central).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * "Parses" an animation: it hands back an entity for the asset on the main thread, as a parse
 * that finished.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told about a parsed animation's playback; this stand-in never calls it. */
    public interface PlayCallback {
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback, PlayCallback playCallback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity(name));
            }
        });
    }
}
