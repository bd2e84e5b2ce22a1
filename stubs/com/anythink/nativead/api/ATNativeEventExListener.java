// Stand-in for the TopOn (AnyThink) ad SDK: ATNativeEventExListener, written from the app's callers.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Native ad events after it is bound to a view. */
public interface ATNativeEventExListener {
    void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo);

    void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo);

    void onAdVideoStart(ATNativeAdView view);

    void onAdVideoEnd(ATNativeAdView view);

    void onAdVideoProgress(ATNativeAdView view, int progress);

    void onDeeplinkCallback(ATNativeAdView view, ATAdInfo atAdInfo, boolean isSuccess);
}
