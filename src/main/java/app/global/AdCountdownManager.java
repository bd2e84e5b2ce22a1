package app.global;

import android.app.Activity;
import android.os.CountDownTimer;

import app.dialog.ResourceAdDialog;
import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;

/**
 * Only one countdown runs at a time, because each start first cancels the previous timer, also
 * when the new site shows no ad.
 */
public class AdCountdownManager {

    public static final AdCountdownManager INSTANCE = new AdCountdownManager();

    public static AdCountdownManager getInstance(){
        return INSTANCE;
    }

    public int siteId;

    /**
     * 开始5秒倒计时，结束后展示资源位广告
     */
    public void startCountdown(Activity activity, int siteId){
        // Stored in a field so that onFinish reads the id from the latest start call.
        this.siteId = siteId;
        if(timer != null){
            timer.cancel();
        }
        ResourceSiteListVo resourceSiteListVo = UserManager.getInstance().getResourceSite(siteId);
        if(resourceSiteListVo == null){
            return;
        }

        // Checked now and again in onFinish, because config or shown-state can change during the
        // five seconds.
        if(!ActivityChecker.canShowAd(activity, siteId, resourceSiteListVo.getId())){
            return;
        }

            // A new timer on each start, so onFinish shows on the activity of the latest start. It
            // runs 5000 ms with 1000 ms ticks, and ticks are ignored.
            timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    ResourceSiteListVo resourceSiteListVo = UserManager.getInstance().getResourceSite(AdCountdownManager.this.siteId);
                    if(resourceSiteListVo == null){
                        return;
                    }

                    if(!ActivityChecker.canShowAd(activity, AdCountdownManager.this.siteId, resourceSiteListVo.getId())){
                        return;
                    }

                    // Skips showing when the activity has already been destroyed.
                    if(!((activity instanceof Activity) && activity.isDestroyed())){
                        ResourceAdDialog.showAd(activity,resourceSiteListVo);
                        // Records the show so later canShowAd checks can take it into account.
                        ActivityChecker.recordShown(activity, AdCountdownManager.this.siteId, resourceSiteListVo.getId());
                    }
                }
            };

        timer.start();
    }

    public CountDownTimer timer;
}
