// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTAdBannerLoadCallBack, written from the app's callers.
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

/** Banner load result. */
public interface TTAdBannerLoadCallBack {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
