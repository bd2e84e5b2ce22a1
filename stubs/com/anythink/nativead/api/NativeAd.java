// Stand-in for the TopOn (AnyThink) ad SDK: NativeAd, written from the app's callers.
package com.anythink.nativead.api;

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

import com.anythink.core.api.ATAdInfo;

/**
 * A loaded native ad, always a template (isNativeExpress() is true). renderAdContainer() puts one
 * plain view into the ad view; prepare() reports the impression on the main looper.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial();
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Renders the ad into adView. customView (self-render) is left where it is. */
    public void renderAdContainer(ATNativeAdView adView, View customView) {
        if (destroyed || adView == null) {
            return;
        }
        adView.removeAllViews();
        adView.addView(plainView(adView.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void prepare(final ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
        if (destroyed) {
            return;
        }
        handler.post(() -> {
            if (!destroyed && eventListener != null) {
                eventListener.onAdImpressed(adView, adInfo);
            }
        });
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static FrameLayout plainView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(new ColorDrawable(0xFFBBDEFB));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 16, 16, 16);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
