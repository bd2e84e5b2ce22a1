// Stand-in for the Pangle (ByteDance) ad SDK: TTSplashAd, written from the app's callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A loaded splash ad: one plain view. Setting the interaction listener starts it, which plays
 * through on the main looper: shown, then the countdown ends. Interaction type 0 (not a download
 * ad).
 */
public class TTSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private View splashView;
    private boolean played;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = plainView(context);
        }
        return splashView;
    }

    public int getInteractionType() {
        return 0;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        if (listener == null || played) {
            return;
        }
        played = true;
        final View view = getSplashView();
        handler.post(() -> listener.onAdShow(view, getInteractionType()));
        handler.post(listener::onAdTimeOver);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // No download ads in the stand-in.
    }

    /** Splash interaction events. */
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static FrameLayout plainView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(new ColorDrawable(0xFFFFE0B2));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return frame;
    }
}
