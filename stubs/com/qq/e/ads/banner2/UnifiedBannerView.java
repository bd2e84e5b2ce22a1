// Stand-in for the GDT (Tencent Youlianghui) ad SDK: UnifiedBannerView, written from the app's callers.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view. loadAD() fills it with one plain view and reports it received on the main looper;
 * once it is in a layout it reports the exposure (once). It never closes by itself.
 */
public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedBannerADListener listener;
    private boolean received;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("AD");
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.CENTER);
            text.setPadding(16, 16, 16, 16);
            text.setBackground(new ColorDrawable(0xFFE1BEE7));
            addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            received = true;
            exposed = false;
            if (listener != null) {
                listener.onADReceive();
            }
            handler.post(this::reportExposureIfPlaced);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::reportExposureIfPlaced);
    }

    private void reportExposureIfPlaced() {
        if (received && !exposed && getParent() != null) {
            exposed = true;
            if (listener != null) {
                listener.onADExposure();
            }
        }
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
