// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTNativeExpressAdListener, written from the app's callers.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

/** Events of a template (express) native ad. */
public interface TTNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
