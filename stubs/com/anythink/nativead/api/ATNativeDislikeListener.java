// Stand-in for the TopOn (AnyThink) ad SDK: ATNativeDislikeListener, written from the app's callers.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Close ("x") button of a native ad. */
public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
