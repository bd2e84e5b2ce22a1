/*
 * Loads a native feed ad through the TopOn ATNative loader and shows it as a banner inside a
 * layout inflated into a caller-supplied container. preload creates the loader, passes an ad size
 * taken from the container or derived from the screen, and starts a request unless one is already
 * loading; the outcome arrives through cb. show depends on an earlier preload: it takes the loaded
 * ad from the loader, destroys any previous ad and replaces it, inflates the ad layout, wires
 * impression, click and close listeners, renders self-rendered or template content, and prepares
 * the view. Impression data (network id, placement id, eCPM) is stored in fields and reused by the
 * click report.
 */
package ad.feedbanner;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.flow.AdReporter;
import app.ad.flow.BannerAd;
import app.ad.flow.util.AdLevelTracker;
import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.tools.NativeRenderer;

import app.ad.base.util.log.AdLogger;
import app.ad.base.util.view.ViewMeasure;

import cn.lanlelin.adunion.R;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class TopOnFeedBanner implements BannerAdProvider {
    /**
     * platformId, placementId and ecpm are filled from ATAdInfo at impression and read by the
     * impression and click reports; ecpm stays null until an impression carries one.
     */
    public Integer platformId;
    public String placementId;
    public Double ecpm = null;

    /**
     * Created anew by each preload call; show reads the loaded ad from it and destroy detaches its
     * listeners.
     */
    public ATNative nativeLoader;

    /**
     * Reset to null on each show and then replaced by an extended prepare info for the rendering
     * step.
     */
    public ATNativePrepareInfo prepareInfo;
    /**
     * The ad currently shown; show destroys the previous one before storing a new one.
     */
    public NativeAd nativeAd;
    public String unitId;
    /**
     * preload sizes its request from this view, so calling setContainer before preload lets the
     * request match it; show replaces it with the layout it is given.
     */
    public ViewGroup container;


    @Override
    public void destroy() {
        // Clearing both listeners stops load callbacks from reaching this object after destroy.
        if (nativeLoader != null) {
            nativeLoader.setAdListener(null);
            nativeLoader.setAdSourceStatusListener(null);
        }
        if (nativeAd != null) nativeAd.destory();
    }



    public void setContainer(ViewGroup v) {
        this.container = v;
    }

    @Override
    public void preload(final Activity activity, final String id, final AdLoadCallback cb) {
        unitId=id;
        // Each call builds a new loader; its outcome is reported with code 6 or 7 and then
        // forwarded to cb.
        nativeLoader = new ATNative(activity, id, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                AdLogger.log("ToponFeedNativeBanner onNativeAdLoaded");
                AdReporter.reportLoad(activity, id, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_FEED, null, 6, null, null,null);
                if(cb!=null) cb.onLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The full error info is appended only when the code equals "4001"; otherwise the
                // last field is empty.
                String errT = String.format("ToponFeedNativeBanner onNativeAdLoadFail adId:%s,Code:%s,Desc:%s,%s", id, adError.getCode(), adError.getDesc(), "4001".equals(adError.getCode()) ? adError.getFullErrorInfo() : "");
                AdReporter.reportLoad(activity,id, LeagueTypeVo.LEAGUE_TOPON, LeagueTypeVo.AD_TYPE_FEED, null,7, null,  errT,null);
                AdLogger.log(errT);
                DebugOutput.log(errT);
                if(cb!=null) cb.onFailed();
            }
        });

        // The measured height decides: above zero, the container's measured width and height are
        // sent; otherwise the screen width and two-thirds of it are used, e.g. 1080 wide gives
        // 1080 by 720.
        int height = ViewMeasure.getHeight(container);
        int width  = ViewMeasure.getWidth(container);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight =(int) (screenWidth * 2.0f / 3.0f);

        if (height > 0) {
            AdLogger.log("frameLayout height: " + height+",width:"+width);
        } else {
            AdLogger.log("adViewHeight: " + screenHeight+",adViewWidth:"+screenWidth);
            width=screenWidth;
            height=screenHeight;
        }

        // Size hints handed to the loader as local extras; the keys and the 0 and -2 values are
        // passed as they stand.
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", width);
        localParams.put("key_height", height);
        localParams.put("tt_image_height", 0);
        localParams.put("gdtad_height", -2);

        nativeLoader.setLocalExtra(localParams);
        // When the loader reports a load already in progress, makeAdRequest is skipped so no
        // second request is made.
        ATAdStatusInfo atAdStatusInfo = nativeLoader.checkAdStatus();
        if((atAdStatusInfo != null)&&(atAdStatusInfo.isLoading())) {  //广告正在加载中，不重复请求
            DebugOutput.log("ToponFeedNativeBanner isLoading...");
            return;
        }
        nativeLoader.makeAdRequest();
    }

    @Override
    public void show(final Activity activity, ViewGroup layout, final String sceneId,final BannerAd.BannerListener listener) {
        // show before any preload does nothing.
        if(nativeLoader==null){
            AdLogger.log("ToponFeedNativeBanner atNative == null ");
            return;
        }
        container=layout;

        // getNativeAd returns null when nothing is ready, and show then returns without changing
        // the container's views.
        final NativeAd _nativeAd =nativeLoader.getNativeAd();
        if(_nativeAd==null){
            AdLogger.log("ToponFeedNativeBanner nativeAd == null");
            return;
        }

        // The previous ad is destroyed before the new one takes its place, so only one ad is held
        // at a time.
        if(nativeAd!=null){
            nativeAd.destory();
        }
        nativeAd=_nativeAd;

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // The layout is inflated without a parent and, after the container is emptied, added at
        // its bottom with full width and wrap-content height.
        final View adslayout = layoutInflater.inflate(R.layout.hdtoar_item_native_ad, null);
        final View panel=adslayout.findViewById(R.id.rl_panel);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;
        container.removeAllViews();
        container.addView(adslayout, flp);


        nativeAd.setNativeEventListener(new ATNativeEventExListener() {

            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                AdLogger.log("ToponFeedNativeBanner native ad onAdImpressed:\n" + entity);
                // The impression fields are only updated when ATAdInfo is present; otherwise the
                // values from an earlier impression are reported again.
                if (entity != null) {
                    platformId = AdReporter.toPlatformId(entity.getNetworkFirmId());
                    placementId = entity.getNetworkPlacementId();
                    ecpm = entity.getEcpm();
                    String platformName=AdReporter.platformName(entity.getNetworkFirmId());
                    String msg=String.format("ToponFeedNativeBanner 实际平台：%s,%s，id：%s，eCPM：%s",entity.getNetworkFirmId(),platformName,placementId,ecpm);
                    AdLogger.log(msg);
                    DebugOutput.log(msg);
                }
                String ad_ecpm = null;
                // With an eCPM, the value is tracked under the xxl_level key, and the stored
                // xxl_level value is then sent in the show report together with the eCPM as a
                // string.
                if (ecpm != null) {
                    ad_ecpm = String.valueOf(ecpm);
                    AdLevelTracker.track(activity, "xxl_level", ecpm);
                }
                AdReporter.reportShow(activity, unitId, LeagueTypeVo.LEAGUE_TOPON, placementId, platformId, LeagueTypeVo.AD_TYPE_FEED, sceneId, 3, null, ConfigStore.getInstance().getString(activity , "xxl_level"), ad_ecpm,null);
                if (listener != null) listener.onAdPresent();
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                AdLogger.log("ToponFeedNativeBanner native ad onAdClicked:\n" + entity.toString());
                // Uses the ids captured at impression, so a click before any impression reports
                // them as null.
                AdReporter.reportClick(activity, unitId, LeagueTypeVo.LEAGUE_TOPON, placementId,platformId, LeagueTypeVo.AD_TYPE_FEED, sceneId, 4, null, null,null);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                AdLogger.log("ToponFeedNativeBanner native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                AdLogger.log("ToponFeedNativeBanner native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                AdLogger.log("ToponFeedNativeBanner native ad onAdVideoProgress:" + progress);
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo entity, boolean isSuccess) {
                AdLogger.log("ToponFeedNativeBanner onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }

        });
        // On the close button the ad view is detached from its parent and emptied, the ad
        // destroyed, the panel hidden, and the listener told.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                AdLogger.log("ToponFeedNativeBanner native ad onAdCloseButtonClick");
                //点击native x 取消按钮回调
                if (atNativeAdView.getParent() != null) {
                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    atNativeAdView.removeAllViews();
                }

                // This destroys the ad this listener was bound to.
                if(_nativeAd!=null){
                    _nativeAd.destory();
                }
                //隐藏信息流广告面板
                panel.setVisibility(View.GONE);
                if (listener != null) listener.onAdClose();
            }
        });

        final ATNativeAdView feedAdView = adslayout.findViewById(R.id.native_ad_view);
        feedAdView.removeAllViews();
        // Reset before the try block, so if creating the prepare info throws, prepare receives
        // null rather than the previous show's info.
        prepareInfo = null;
        try {
            // 自渲染
            prepareInfo = new ATNativePrepareExInfo();
            // Template ads are rendered by the SDK with no custom view; self-rendered ads have
            // native_selfrender_view filled through NativeRenderer, which is given prepareInfo,
            // and that view is then passed as the content.
            boolean nativeExpress = nativeAd.isNativeExpress();
            AdLogger.log("isNativeExpress: " + nativeExpress);
            if (!nativeExpress) {
                View customView = adslayout.findViewById(R.id.native_selfrender_view);
                NativeRenderer.createRenderInstance(activity, nativeAd.getAdMaterial(), customView, prepareInfo);
                nativeAd.renderAdContainer(feedAdView, customView);
            } else {
                // 模板
                nativeAd.renderAdContainer(feedAdView, null);
            }
        } catch (Exception e) {

        }

        //准备进入prepare
        nativeAd.prepare(feedAdView, prepareInfo);
        // prepare runs after rendering in either case, and then both the ad view and its panel are
        // made visible.
        feedAdView.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
    }


    /**
     * Static accessors read or write the fields directly, and each setter returns the value it
     * wrote.
     */
    public static String getUnitId(TopOnFeedBanner topOnFeedBanner){
        return topOnFeedBanner.unitId;
    }
    public static NativeAd getNativeAd(TopOnFeedBanner topOnFeedBanner){
        return topOnFeedBanner.nativeAd;
    }
    public static Integer getPlatformId(TopOnFeedBanner b) {
        return b.platformId;
    }
    public static Integer setPlatformId(TopOnFeedBanner b, Integer v) {
        return b.platformId=v;
    }
    public static String getPlacementId(TopOnFeedBanner b) {
        return b.placementId;
    }
    public static String setPlacementId(TopOnFeedBanner b,String v) {
        return b.placementId=v;
    }
    public static Double getEcpm(TopOnFeedBanner b) {
        return b.ecpm;
    }
    public static Double setEcpm(TopOnFeedBanner b,Double v) {
        return b.ecpm=v;
    }


}
