/*
 * Common contract for video ad adapters: preload by ad id, show with callbacks, destroy.
 */
package ads.mediation.adapter;

import android.app.Activity;

public interface VideoAd {

    void preloadVideo(Activity activity, String adId, LoadCallback loadCallback);

    void showVideo(Activity activity, String sceneId, String tag, RewardAdCallback rewardAdCallback);

    void destroy();
}
