// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTBannerViewAd, written from the app's callers.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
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

import com.bytedance.msdk.api.AdSlot;

/**
 * A banner. loadAd() reports loaded on the main looper; getBannerView() of a loaded banner hands
 * out one plain view and reports the show on the main looper. Network platform id 0; the rit id is
 * the code id it was loaded for.
 */
public class TTBannerViewAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private TTAdBannerListener listener;
    private View bannerView;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        this.context = activity;
        this.adUnitId = adUnitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (callback != null) {
                callback.onAdLoaded();
            }
        });
    }

    /** The banner's view, or null before it loaded. */
    public View getBannerView() {
        if (!loaded || destroyed) {
            return null;
        }
        if (bannerView == null) {
            bannerView = plainView(context);
        }
        if (!shown) {
            shown = true;
            handler.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return bannerView;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static FrameLayout plainView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(new ColorDrawable(0xFFC8E6C9));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 16, 16, 16);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
