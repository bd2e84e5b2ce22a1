/*
 * Upper-layer callback through which a rewarded video reports close, error, billing, eCPM, click,
 * reward and skip events.
 */
package ads.mediation.adapter;

import java.util.Map;

//上层业务回调
public interface RewardAdCallback {
    void onAdClose();
    void onError(int code, String msg);
    void sendBill(String bill, String adId);
    void onAdEcpm(Map<?, ?> extras);
    void onAdClick();
    void onReward();
    void onSkippedVideo();
}
