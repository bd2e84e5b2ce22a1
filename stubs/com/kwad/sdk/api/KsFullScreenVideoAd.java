// Stand-in for the Kuaishou ad SDK: KsFullScreenVideoAd, written from the app's callers.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded full-screen video. showFullScreenVideoAd() plays through on the main looper: play
 * start, play end, page dismissed. The ad is used up by the show.
 */
public class KsFullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;
    private boolean enabled = true;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) {
            return;
        }
        enabled = false;
        handler.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        handler.post(() -> {
            if (listener != null) listener.onVideoPlayEnd();
        });
        handler.post(() -> {
            if (listener != null) listener.onPageDismiss();
        });
    }

    /** Full-screen video play events. */
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
