/*
 * Contract InterstitialManager drives: load an ad by id, show it with callbacks, destroy.
 */
package app.ads.interstitial;

import android.app.Activity;

import app.ad.flow.LoadCallbacks;
import ads.mediation.adapter.RewardAdCallback;

public interface AdLoader {
    void load(Activity activity, String adId, LoadCallbacks.LoadListener callback);

    void show(Activity activity, String adId, RewardAdCallback listener);

    void destroy();
}
