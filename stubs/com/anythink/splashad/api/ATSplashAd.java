// Stand-in for the TopOn (AnyThink) ad SDK: ATSplashAd, written from the app's callers.
package com.anythink.splashad.api;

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

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATMediationRequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash ad. loadAd() reports loaded (not timed out) on the main looper; show() puts one plain
 * view into the container and plays through: shown, then dismissed. The ad is used up by the show.
 */
public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashExListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private ATAdInfo adInfo;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo defaultRequestInfo,
                      ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Checks the default (fallback) splash config; the stand-in has nothing to check. */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, adInfo);
    }

    public void loadAd() {
        loading = true;
        handler.post(() -> {
            loading = false;
            adInfo = new ATAdInfo(placementId, null);
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = adInfo;
        if (info == null) {
            return;
        }
        adInfo = null;
        if (container != null) {
            container.removeAllViews();
            container.addView(plainView(container.getContext()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        handler.post(() -> {
            if (listener != null) listener.onAdShow(info);
        });
        handler.post(() -> {
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }

    private static FrameLayout plainView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(new ColorDrawable(0xFFBBDEFB));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return frame;
    }
}
