package app.ad.flow.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.feedbanner.AdLoadCallback;
import ad.feedbanner.BannerAdProvider;
import app.ad.base.util.log.AdLogger;
import app.ad.flow.AdReporter;
import app.ad.flow.BannerAd;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 快手信息流Banner：preload() 请求一条信息流广告，show() 把它的视图放进容器
 */
public class KuaishouFeedBanner implements BannerAdProvider {
    public KsFeedAd feedAd;
    public ViewGroup container;
    public String unitId;

    @Override
    public void preload(final Activity activity, final String codeId, final AdLoadCallback callback) {
        unitId = codeId;
        feedAd = null;
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(codeId.trim())).build();
        } catch (RuntimeException e) {
            onLoadFailed(activity, -1, "invalid adId", callback);
            return;
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            onLoadFailed(activity, -1, "init failed", callback);
            return;
        }
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                onLoadFailed(activity, code, msg, callback);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    onLoadFailed(activity, -1, "no ad", callback);
                    return;
                }
                feedAd = list.get(0);
                AdLogger.log("KSFeedBanner 信息流广告请求成功");
                AdReporter.reportLoad(activity, codeId, LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_FEED, null, 6, null, null, null);
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        });
    }

    private void onLoadFailed(Activity activity, int code, String msg, AdLoadCallback callback) {
        String errMsg = "KSFeedBanner loadFeedAd onError,code:" + code + " ; message:" + msg + " ; adId:" + unitId;
        AdLogger.log(errMsg);
        DebugOutput.log(errMsg);
        ErrorReporter.report(errMsg);
        AdReporter.reportLoad(activity, unitId, LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_FEED, null, 7, null, errMsg, null);
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void show(final Activity activity, final ViewGroup layout, final String sceneId, final BannerAd.BannerListener listener) {
        final KsFeedAd ad = feedAd;
        if (ad == null || layout == null) {
            AdLogger.log("KSFeedBanner 暂无可用信息流广告");
            return;
        }
        container = layout;
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLogger.log("KSFeedBanner onAdClicked");
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_KUAISHOU, unitId, LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_FEED, sceneId, 4, null, null, null);
            }

            @Override
            public void onAdShow() {
                AdLogger.log("KSFeedBanner onAdShow");
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_KUAISHOU, unitId, LeagueTypeVo.LEAGUE_KUAISHOU, LeagueTypeVo.AD_TYPE_FEED, sceneId, 3, null, null, null);
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onDislikeClicked() {
                AdLogger.log("KSFeedBanner onDislikeClicked");
                layout.removeAllViews();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        View feedView = ad.getFeedView(activity);
        if (feedView == null) {
            return;
        }
        if (feedView.getParent() != null) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        layout.removeAllViews();
        layout.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        feedAd = null;
        if (container != null) {
            container.removeAllViews();
        }
    }
}
