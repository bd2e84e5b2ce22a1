// Stand-in for the GDT (Tencent Youlianghui) ad SDK: SplashAD, written from the app's callers.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A splash ad. fetchAndShowIn() puts one plain view into the container and plays through on the
 * main looper: loaded, present, exposure, a last countdown tick (0 ms), dismissed. eCPM level "0".
 */
public class SplashAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (listener == null) {
            return;
        }
        handler.post(() -> {
            listener.onADLoaded(System.currentTimeMillis());
            if (container != null) {
                container.removeAllViews();
                container.addView(plainView(container.getContext()),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        handler.post(listener::onADPresent);
        handler.post(listener::onADExposure);
        handler.post(() -> listener.onADTick(0));
        handler.post(listener::onADDismissed);
    }

    public String getECPMLevel() {
        return "0";
    }

    private static FrameLayout plainView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(new ColorDrawable(0xFFE1BEE7));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return frame;
    }
}
