/*
 * Response callback that also hears when an interstitial is displayed.
 */
package app.ads.interstitial;

import cn.lanlelin.adlibrary.custom.http.ResponseCallback;

public interface InterstitialCallback extends ResponseCallback {
    void onAdShown();
}
