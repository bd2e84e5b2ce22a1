/*
 * Relays the end of an ad shown by AdPreloader to the ResponseCallback held in its
 * PreloadCallback, passing the adKey string. A bill reports success and marks the listener, so the
 * close that follows is swallowed. A close without a bill reports success itself. All other events
 * are ignored.
 */
package app.ad.flow;

import java.util.Map;

import ads.mediation.adapter.RewardAdCallback;
import cn.lanlelin.adunion.data.RewardInfo;

public class CloseListener implements RewardAdCallback {
   public final PreloadCallback outer;
    /**
     * Set by sendBill and consumed by the next onAdClose.
     */
    private boolean billed;

    public CloseListener(PreloadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void sendBill(String userData, String transId) {
        billed = true;
        if (outer.callback != null) {
            RewardInfo rewardInfo = new RewardInfo();
            rewardInfo.adKey = outer.adKey;
            // Both sendBill and onAdClose pass the adKey string; a close that follows a bill
            // is not reported again.
            outer.callback.onSuccessResponse(rewardInfo.adKey);
        }
    }

    @Override
    public void onAdClose() {
        // Trace: sendBill reports once and sets billed; onAdClose then clears it and returns. A
        // close alone reports once.
        if (billed) {
            billed = false;
            return;
        }
        if (outer.callback != null) {
            RewardInfo rewardInfo = new RewardInfo();
            rewardInfo.adKey = outer.adKey;
            outer.callback.onSuccessResponse(rewardInfo.adKey);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onAdEcpm(Map<?, ?> map) {

    }
}
