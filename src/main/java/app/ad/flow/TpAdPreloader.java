/*
 * Keeps one feed ad preloaded in the background and shows it on demand. preload fetches the feed
 * config and builds a fresh BannerAd, then loads it with no container so nothing is displayed. The
 * ready and loading flags record whether a loaded ad is waiting or a request is in progress. show
 * plays the waiting ad and starts the next preload once it is presented. If a load is still
 * running, show only logs, and with nothing cached or running it starts a preload.
 */
package app.ad.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;

import ad.feedbanner.AdLoadCallback;
import app.ad.flow.util.DebugOutput;
import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import app.ad.base.util.log.AdLogger;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class TpAdPreloader {
    /**
     * True only after a successful preload; show resets it once the ad is handed over.
     */
    public boolean ready;
    /**
     * Set for the whole preload request and cleared on every end path, including a failed HTTP
     * request, an empty response, a failed load and a flow with no matching provider.
     */
    public boolean loading;
    public BannerAd ad;
    /**
     * Used only in log lines; the preload URL passes AD_TYPE_FEED itself.
     */
    public int adType = LeagueTypeVo.AD_TYPE_FEED;

    public void preload(final Activity activity) {
        this.loading = true;
        String url = AdReporter.buildUrl(activity, null, LeagueTypeVo.AD_TYPE_FEED);
        HttpRequest req = HttpRequest.create();
        req.setTag(activity.toString());
        req.setUrl(url);
        req.setCallback(new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                loading = false;
            }

            @Override
            public void onSuccessResponse(Object responseBean) {
                AdunionResponseDto resp = (AdunionResponseDto) responseBean;
                if (resp != null && resp.data != null) {
                    AdFlowVo vo = (AdFlowVo) resp.data;
                    if (!TextUtils.isEmpty(vo.policyId)) {
                        DebugOutput.savePolicyId(activity, vo.policyId);
                    }
                    // A new BannerAd each time means adView starts null, so the null check below
                    // reflects only this response.
                    ad = new BannerAd();
                    // The null container keeps BannerAd from showing the ad when it loads.
                    ad.loadBanner(activity, vo, null, null, new AdLoadCallback() {
                        @Override
                        public void onLoaded() {
                            DebugOutput.log("DemoTpAd 预加载成功 adType:" + adType);
                            AdLogger.log("DemoTpAd>>>预加载成功 adType:" + adType);
                            loading = false;
                            ready = true;
                        }

                        @Override
                        public void onFailed() {
                            loading = false;
                            AdLogger.log("DemoTpAd>>>预加载失败 adType:" + adType);
                        }
                    });
                    // No provider matched, so no load result will come.
                    if (ad.adView == null) {
                        loading = false;
                    }
                } else {
                    loading = false;
                }
            }
        });
        AdManager.getInstance().request(req);
    }

    public void show(final Activity activity, ViewGroup container, String countDownText, final BannerAd.BannerListener listener) {
        if (container != null) {
            // The container is cleared even when there is no ready ad to put in it.
            container.removeAllViews();
        }
        if (ready && ad != null) {
            AdLogger.log("DemoTpAd>>>预加载成功，直接播放 adType:" + adType);
            ad.show(activity, container, countDownText, new BannerAd.BannerListener() {
                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdPresent() {
                    if (listener != null) {
                        listener.onAdPresent();
                    }
                    AdLogger.log("DemoTpAd>>>onAdPresent 进行下一次预加载");
                    // The next ad is preloaded only once the current one is presented.
                    preload(activity);
                }

                @Override
                public void onAdClick(String clickData) {
                    if (listener != null) {
                        // Clicks are forwarded with an empty string in place of clickData.
                        listener.onAdClick("");
                    }
                }
            });
            ready = false;
            loading = false;
        } else if (loading) {
            DebugOutput.log("DemoTpAd loadding");
            AdLogger.log("DemoTpAd>>>正在加载中，等待加载完成 adType:" + adType);
            ready = false;
            loading = true;
        } else {
            // With nothing cached or loading, this starts a preload. It does not show anything
            // now; a later show call displays the result.
            preload(activity);
            AdLogger.log("DemoTpAd>>>没有缓存和加载，那么发起重新请求加载 adType:" + adType);
        }

    }
}
