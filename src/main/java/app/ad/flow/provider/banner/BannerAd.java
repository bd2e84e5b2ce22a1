/*
 * Wraps a com.anythink banner view behind BannerAdProvider. preload builds the view at screen
 * width, attaches its event listener and starts a load. show later attaches the view to a
 * container and stores the slot id and BannerListener. destroy tears down both the view and the
 * container. On load, the listener stores the filling network's firm id, placement id and eCPM,
 * which the later show and click reports reuse. Callers must run preload before show, and events
 * that fire before show see a null slotId and listener.
 */
package app.ad.flow.provider.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import ad.feedbanner.AdLoadCallback;
import ad.feedbanner.BannerAdProvider;
import app.ad.flow.BannerAd.BannerListener;
import app.ad.flow.util.AdLevelTracker;
import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class BannerAd implements BannerAdProvider {
    /**
     * Set only by show; destroy empties it of child views.
     */
    private ViewGroup container;
    private ATBannerView bannerView;
    /**
     * Stays null until a load delivers top ad info; onBannerShow then reports a null eCPM string.
     */
    private Double ecpm = null;
    private String slotId;

    /**
     * Holds the value AdReporter.toPlatformId converts from the SDK's firm id; like
     * networkPlacementId, it stays null if the load gives no status info.
     */
    private Integer networkFirmId;
    private String networkPlacementId;
    private BannerListener listener;

    @Override
    public void destroy() {
        // Both checks let destroy run before preload or show has set these fields.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (container != null) {
            container.removeAllViewsInLayout();
            container.removeAllViews();
        }
    }

    @Override
    public void preload(Activity activity, String adId, AdLoadCallback callback) {
        // Each preload builds a fresh view, and show attaches whichever view the latest preload
        // made.
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(adId);
        int Width = activity.getResources().getDisplayMetrics().widthPixels;
        // The width is the display width in pixels and -2 is WRAP_CONTENT, so a 1080-pixel-wide
        // screen gives a 1080 x wrap-content banner.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(Width, -2));
        // 监听Banner的状态
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                AdLogger.log("ToponNativeBanner onBannerLoaded");
                // The load report goes out before the status lookup, with slotId still null unless
                // show has already run.
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_BANNER, slotId, 6, null, null, null);
                // After a load, the SDK's status info names the network that actually filled the
                // banner.
                ATAdStatusInfo adStatusInfo = bannerView.checkAdStatus();
                // Logs two booleans: whether the status info is null, and whether its top ad info
                // is missing.
                AdLogger.log(String.format("ToponNativeBanner adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.getATTopAdInfo() == null));
                if (adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null) {
                    ATAdInfo atTopAdInfo = adStatusInfo.getATTopAdInfo();
                    networkFirmId = AdReporter.toPlatformId(atTopAdInfo.getNetworkFirmId());
                    networkPlacementId = atTopAdInfo.getNetworkPlacementId();
                    ecpm = atTopAdInfo.getEcpm();
                    String tagId = AdReporter.platformName(atTopAdInfo.getNetworkFirmId());
                    String replicationAd = String.format("ToponNativeBanner 实际平台：%s,%s，id：%s，eCPM：%s", atTopAdInfo.getNetworkFirmId(), tagId, networkPlacementId, atTopAdInfo.getEcpm());
                    AdLogger.log(replicationAd);
                    DebugOutput.log(replicationAd);
                    // Records the eCPM under the "banner_level" key, the same key onBannerShow
                    // later reads from ConfigStore.
                    AdLevelTracker.track(activity, "banner_level", ecpm);
                }
                // The callback fires after the fields are filled, so later show and click reports
                // carry network data.
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.log("ToponNativeBanner onBannerFailed: " + adError.getFullErrorInfo());
                String errMsg = String.format("ToponNativeBanner load adId:%s,%s", adId, adError.getFullErrorInfo());
                // Failure reports reuse reportLoad with the code 7 and the SDK's full error text
                // in place of the code 6 used on success.
                AdReporter.reportLoad(activity, adId, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_BANNER, slotId, 7, null, errMsg, null);
                AdLogger.log(errMsg);

                DebugOutput.log(errMsg);
                ErrorReporter.report(errMsg);
                if (listener != null) {
                    listener.onAdClick(errMsg);
                }
                if (callback != null) {
                    // The load callback is told after the error has been logged and reported.
                    callback.onFailed();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // Auto-refresh events are only logged; the cached network ids and eCPM keep the
                // values from the first load.
                AdLogger.log("onBannerAutoRefreshed:" + atAdInfo.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.log("onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                AdLogger.log("onBannerShow:" + atAdInfo.toString());
                // A missing eCPM is sent as null rather than the string "null".
                String ecpmStr = ecpm != null ? String.valueOf(ecpm) : null;
                AdReporter.reportShow(activity, adId, LeagueTypeVo.LEAGUE_TOPON,
                        networkPlacementId, networkFirmId, LeagueTypeVo.AD_TYPE_BANNER, slotId,
                        3, null, ConfigStore.getInstance().getString(activity, "banner_level"), ecpmStr, null);
                if (listener != null) {
                    // The listener hears of the display only after the show report is sent.
                    listener.onAdPresent();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                AdLogger.log("onBannerClicked:" + atAdInfo.toString());
                // Clicks are reported with the cached placement and firm ids; the BannerListener
                // is not called.
                AdReporter.reportClick(activity, adId, LeagueTypeVo.LEAGUE_TOPON, networkPlacementId, networkFirmId, LeagueTypeVo.AD_TYPE_BANNER, slotId, 4, null, null, null);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                AdLogger.log("onBannerClose:" + atAdInfo.toString());
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {
                // Only the second flag, b1, is logged as status.
                AdLogger.log("onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b1);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
        // 判断展示广告前，是否正在加载，避免不必要的加载
        ATAdStatusInfo adStatusInfo = bannerView.checkAdStatus();
        // If the SDK says a load is already running, no second load starts; this check runs after
        // the new listener is attached.
        if (adStatusInfo != null && adStatusInfo.isLoading()) {
            DebugOutput.log("ToponNativeBanner isLoading...");
        } else {
            bannerView.loadAd();
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, String slotId, BannerListener listener) {
        // These fields feed the listener callbacks that fire after the banner is attached.
        this.container = container;
        this.slotId = slotId;
        this.listener = listener;
        // Adds the view built by the latest preload, so preload must have run first.
        container.addView(bannerView);
    }
}
