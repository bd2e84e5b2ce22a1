// Stand-in for the GDT (Tencent Youlianghui) ad SDK: UnifiedBannerADListener, written from the app's callers.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Banner events: load result, then exposure, click and close. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
