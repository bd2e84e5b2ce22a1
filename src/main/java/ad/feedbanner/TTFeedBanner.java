/*
 * Loads one feed-style native ad through the mediation SDK and renders it into a caller-supplied
 * layout as a banner. preload either loads at once or, when the SDK configuration is not yet
 * available, registers a callback that starts the load once the configuration arrives. The loaded
 * ad is kept in nativeAd for show to use. show attaches dislike, event and video listeners, then
 * calls render, and the express view is added to the layout only from the render-success callback.
 * unitId, sceneId, ritId and platformId are shared between loading, showing and the event
 * callbacks so that every report carries them.
 */
package ad.feedbanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.flow.AdReporter;
import app.ad.flow.BannerAd;
import app.ad.flow.util.DebugOutput;
import app.ad.flow.util.ErrorReporter;
import ads.mediation.adapter.VideoOptions;

import app.ad.base.util.log.AdLogger;
import cn.lanlelin.quicklibrary.utils.ScreenUtils;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;

import java.util.List;
import cn.lanlelin.adunion.data.LeagueTypeVo;

public class TTFeedBanner implements BannerAdProvider {
	public FrameLayout container;
	/**
	 * Set only in the load callback, from the first ad in the returned list; show reads it and
	 * destroy releases it.
	 */
	public TTNativeAd nativeAd;

	/**
	 * Written by show and read through getSceneId when load results are reported, so a load that
	 * happens before any show reports a null scene.
	 */
	public String sceneId;
	public String unitId;
	/**
	 * ritId and platformId are filled in onAdShow from the network that actually served the ad,
	 * and the click report reuses them; both stay null until an impression.
	 */
	public String ritId;
	public Integer platformId;
	/**
	 * Created only when preload runs before the SDK configuration has loaded, and kept so destroy
	 * can unregister it.
	 */
	private TTSettingConfigCallback configCallback;

	@Override
	public void destroy() {
		if (configCallback != null) {
			TTMediationAdSdk.unregisterConfigCallback(configCallback);
		}
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		if (container != null) {
			container.removeAllViewsInLayout();
			container.removeAllViews();
		}
	}

	@Override
	public void preload(Activity activity, String id, AdLoadCallback cb) {
		// Stored before either branch, so unitId is set even when the load is deferred.
		unitId = id;
		// With configuration present the request goes out immediately; otherwise nothing is
		// requested until configLoad fires.
		if (TTMediationAdSdk.configLoadSuccess()) {
			loadAd(activity, id, cb);
			AdLogger.log("TTUnionFeedBanner load ad 当前config配置存在，直接加载广告");

		} else {
			// 配置未就绪时，等配置加载完成后再请求广告
			configCallback = new TTSettingConfigCallback() {
				@Override
				public void configLoad() {

					AdLogger.log("TTUnionFeedBanner load ad 当前config配置不存在，正在请求config配置....");
					// Runs inside the anonymous callback, so the instance is passed explicitly;
					// startLoad simply calls loadAd on it.
					startLoad(TTFeedBanner.this, activity, id, cb);
				}
			};
			TTMediationAdSdk.registerConfigCallback(configCallback);
		}
	}

	/**
	 * Builds a slot asking for one ad sized to the screen width by 340, with the shared video
	 * options and the native-ad options, and requests it; the outcome reaches cb from the SDK
	 * callback rather than being returned.
	 */
	public final void loadAd(final Activity activity, final String id, final AdLoadCallback cb) {

		/*******************************信息流广告************************************/
		TTUnifiedNativeAd mTTAdNative = new TTUnifiedNativeAd(activity, id);
		TTVideoOption videoOption = VideoOptions.getVideoOption();
		AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
		admobNativeAdOptions.setAdChoicesPlacement(1)
				.setRequestMultipleImages(true)
				.setReturnUrlsForImageAssets(true);
		AdSlot adSlot = new AdSlot.Builder()
				.setTTVideoOption(videoOption)
				.setAdmobNativeAdOptions(admobNativeAdOptions)
				.setAdStyleType(1)
				.setImageAdSize(ScreenUtils.getScreenWidth(activity.getApplicationContext()), 340)
				.setAdCount(1)
				.build();
		mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
			@Override
			public void onAdLoaded(List<TTNativeAd> list) {
				// A null or empty list counts as a failure; only the first entry is kept, and a
				// null first entry calls neither onLoaded nor onFailed.
				if (list != null && !list.isEmpty()) {
					AdLogger.log("onAdLoaded feed adCount=" + list.size());
					TTNativeAd ad = list.get(0);
					if (ad != null) {
						nativeAd = ad;
						// Success is reported with code 6, paired with code 7 in the failure
						// branch below.
						AdReporter.reportLoad(activity, id, LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_FEED, getSceneId(TTFeedBanner.this),
								6,
								null, null, null);
						if (cb != null) cb.onLoaded();
					}
				} else {
					if (cb != null) cb.onFailed();
				}
			}

			@Override
			public void onAdLoadedFial(AdError adError) {
				// 加载失败
				String errT = String.format("TTUnion loadFeedBanner adId:%s,%s", id, adError.toString());
				AdReporter.reportLoad(activity,id, LeagueTypeVo.LEAGUE_TT_UNION, LeagueTypeVo.AD_TYPE_FEED,getSceneId(TTFeedBanner.this),7,  null,  errT,  null);
				AdLogger.log(errT);
				DebugOutput.log(errT);
				ErrorReporter.report(errT);
				if (cb != null) cb.onFailed();
			}
		});
	}

	public static void startLoad(TTFeedBanner b, Activity activity, String id, AdLoadCallback cb) {
		b.loadAd(activity, id, cb);
	}

	@Override
	public void show(final Activity activity, final ViewGroup layout, final String sceneId, final BannerAd.BannerListener listener) {
		// Stored first so getSceneId and the reports from this show see the scene passed here.
		this.sceneId = sceneId;
		// A local copy, so the listeners below keep working on this ad even if nativeAd is
		// replaced later; the layout is emptied before the null check, so it is cleared even when
		// there is no ad.
		TTNativeAd _nativeAd = nativeAd;

		// 渲染前先移除之前渲染的View
		layout.removeAllViews();

		//无效广告
		if (_nativeAd == null) return;

		//广告有否有关闭按钮的设置
		if (_nativeAd.hasDislike()) {
			// The dislike callback is set only when the ad offers one, and its handlers only log.
			_nativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
				@Override
				public void onSelected(int position, String value) {
					AdLogger.log("点击 " + value);

				}

				@Override
				public void onCancel() {
					AdLogger.log("dislike 点击了取消");

				}

				@Override
				public void onRefuse() {

				}

				@Override
				public void onShow() {

				}
			});
		}
		_nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
			@Override
			public void onAdShow() {
				AdLogger.log("onAdShow");
				// The serving network's platform id and slot id are resolved at impression so that
				// this report and the later click report can carry them.
				TTFeedBanner.this.platformId=AdReporter.toPlatformId(_nativeAd.getAdNetworkPlatformId());
				TTFeedBanner.this.ritId=_nativeAd.getAdNetworkRitId();
				AdReporter.reportClick(activity, TTFeedBanner.getUnitId(TTFeedBanner.this), LeagueTypeVo.LEAGUE_TT_UNION,TTFeedBanner.getRitId(TTFeedBanner.this),TTFeedBanner.getPlatformId(TTFeedBanner.this),LeagueTypeVo.AD_TYPE_FEED,sceneId, 3, null, null,null);
				if (listener != null) listener.onAdPresent();
				DebugOutput.log(String.format("实际平台：%s，id：%s",AdReporter.platformName(_nativeAd.getAdNetworkPlatformId()),getRitId(TTFeedBanner.this)));
			}

			@Override
			public void onAdClick() {
				AdLogger.log("onAdClick");
				AdReporter.reportClick(activity, TTFeedBanner.getUnitId(TTFeedBanner.this), LeagueTypeVo.LEAGUE_TT_UNION, TTFeedBanner.getRitId(TTFeedBanner.this), TTFeedBanner.getPlatformId(TTFeedBanner.this), LeagueTypeVo.AD_TYPE_FEED, sceneId, 4, null, null,null);
			}


			@Override
			public void onRenderFail(View view, String msg, int code) {
				AdLogger.log("onRenderFail   code=" + code + ",msg=" + msg);
				if (listener != null) listener.onAdClick(msg);
			}

			@Override
			public void onRenderSuccess(float width, float height) {
				AdLogger.log("模板广告渲染成功:width=" + width + ",height=" + height);
				if (layout == null) return;
				View expressView = _nativeAd.getExpressView();
				int adWidth, adHeight;

				// Width -1 with height -2 is taken as the size-adapting case and mapped to
				// MATCH_PARENT by WRAP_CONTENT; any other pair is scaled to the screen width
				// keeping the aspect ratio, e.g. 600 by 300 on a 1080-pixel screen gives 1080 by
				// 540.
				if (width == -1 && height == -2) {
					//高度自适应
					adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
					adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					//宽度自适应，高度按比例
					adWidth = UIUtils.getScreenWidth(activity);
					adHeight = (int) (adWidth * height / width);
				}

				// Android rejects adding a view that already has a parent, so a repeated render
				// callback leaves the current view in place; otherwise the layout is cleared and
				// the view added.
				if (expressView != null && expressView.getParent() == null) {
					FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(adWidth, adHeight);
					layout.removeAllViews();
					layout.addView(expressView, flp);
				}
			}
		});
		// Video events are only logged.
		_nativeAd.setTTVideoListener(new TTVideoListener() {
			@Override
			public void onVideoStart() {
				AdLogger.log("onVideoStart");
			}

			@Override
			public void onVideoError(AdError adError) {
				AdLogger.log("onVideoError");
			}

			@Override
			public void onVideoPause() {
				AdLogger.log("onVideoPause");
			}

			@Override
			public void onVideoResume() {
				AdLogger.log("onVideoResume");
			}

			@Override
			public void onVideoCompleted() {
				AdLogger.log("onVideoCompleted");
			}
		});
		// Rendering is asynchronous; the view reaches the layout only through onRenderSuccess
		// above.
		_nativeAd.render();
	}


	/**
	 * Static accessors used from the inner callbacks; they read or write the fields directly, and
	 * each setter returns the value it wrote.
	 */
	public static String getSceneId(TTFeedBanner tTFeedBanner) {
		return tTFeedBanner.sceneId;
	}


	public static String getUnitId(TTFeedBanner tTFeedBanner) {
		return tTFeedBanner.unitId;
	}

	public static String getRitId(TTFeedBanner tTFeedBanner) {
		return tTFeedBanner.ritId;
	}
	public static String setRitId(TTFeedBanner t, String value) {
		return t.ritId= value;
	}

	public static Integer getPlatformId(TTFeedBanner b) {
		return b.platformId;
	}
	public static Integer setPlatformId(TTFeedBanner t, Integer value) {
		return t.platformId= value;
	}
}
