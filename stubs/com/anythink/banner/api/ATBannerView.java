// Stand-in for the TopOn (AnyThink) ad SDK: ATBannerView, written from the app's callers.
package com.anythink.banner.api;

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

/**
 * A banner view. loadAd() fills it with one plain view and reports loaded on the main looper;
 * once it is in a layout it reports shown. It never closes by itself.
 */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerExListener listener;
    private boolean loading;
    private ATAdInfo adInfo;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, adInfo);
    }

    public void loadAd() {
        loading = true;
        handler.post(() -> {
            loading = false;
            adInfo = new ATAdInfo(placementId, null);
            shown = false;
            removeAllViews();
            addView(plainView(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (listener != null) {
                listener.onBannerLoaded();
            }
            // The caller usually adds the view from onBannerLoaded; report the show once it is in.
            handler.post(this::reportShowIfPlaced);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::reportShowIfPlaced);
    }

    private void reportShowIfPlaced() {
        if (adInfo != null && !shown && getParent() != null) {
            shown = true;
            if (listener != null) {
                listener.onBannerShow(adInfo);
            }
        }
    }

    public void destroy() {
        listener = null;
        adInfo = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private static FrameLayout plainView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(new ColorDrawable(0xFFBBDEFB));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 16, 16, 16);
        frame.addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
