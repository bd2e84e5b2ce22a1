package app.global;

import android.app.Activity;

import cn.lanlelin.quicklibrary.custom.http.ResponseListener;

/**
 * 激励视频 (web bridge).
 */
public class RewardVideoHelper {

    /**
     * Plays the reward video of adKey; listener hears whether it was watched.
     */
    public static void show(Activity activity, String adKey, ResponseListener listener) {
        ActionCheckUtil.playAdVideo(activity, adKey, listener);
    }
}
