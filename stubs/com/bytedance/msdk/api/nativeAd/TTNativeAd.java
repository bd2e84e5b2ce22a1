// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTNativeAd, written from the app's callers.
package com.bytedance.msdk.api.nativeAd;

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

import com.bytedance.msdk.api.TTDislikeCallback;

/**
 * A loaded template native ad. render() builds one plain express view and, on the main looper,
 * reports render success (width MATCH_PARENT, height WRAP_CONTENT) and then the show. Network
 * platform id 0; the rit id is the code id it was loaded for.
 */
public class TTNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private TTNativeExpressAdListener expressAdListener;
    private View expressView;
    private boolean destroyed;

    TTNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        // No dislike dialog in the stand-in.
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.expressAdListener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
        // No video in the stand-in's ads.
    }

    public void render() {
        if (destroyed) {
            return;
        }
        if (expressView == null) {
            expressView = plainView(context);
        }
        handler.post(() -> {
            if (!destroyed && expressAdListener != null) {
                expressAdListener.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        handler.post(() -> {
            if (!destroyed && expressAdListener != null) {
                expressAdListener.onAdShow();
            }
        });
    }

    /** The rendered view, or null before render(). */
    public View getExpressView() {
        return expressView;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        destroyed = true;
        expressAdListener = null;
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
