package app.ads.interstitial;

import app.ad.base.api.callback.ResponseCallback;

/**
 * ResponseCallback that is also told when the interstitial is shown.
 */
public interface InterstitialCallback extends ResponseCallback {
    void onAdShown();
}
