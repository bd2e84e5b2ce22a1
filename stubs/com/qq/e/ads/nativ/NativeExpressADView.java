// Stand-in for the GDT (Tencent Youlianghui) ad SDK: NativeExpressADView, written from the app's callers.
package com.qq.e.ads.nativ;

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
 * One template ad, a view. render() fills it with one plain view and, on the main looper, reports
 * render success and then the exposure.
 */
public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (listener == null) {
            return;
        }
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("AD");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 16, 16, 16);
        text.setBackground(new ColorDrawable(0xFFE1BEE7));
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        handler.post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
        });
        handler.post(() -> {
            if (listener != null) listener.onADExposure(this);
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
