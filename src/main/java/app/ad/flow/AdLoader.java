package app.ad.flow;

import android.app.Activity;
import android.text.TextUtils;

import ads.mediation.adapter.KsFullScreenVideoAdapter;
import ads.mediation.adapter.KsRewardVideoAdapter;
import ads.mediation.adapter.LoadCallback;
import ads.mediation.adapter.RewardAdCallback;
import ads.mediation.adapter.RewardVideoAdHandler;
import ads.mediation.adapter.ToponInterstitialAd;
import ads.mediation.adapter.TtFullVideoAdapter;
import ads.mediation.adapter.TtRewardVideoAd;
import ads.mediation.adapter.VideoAd;
import app.ad.flow.util.DebugOutput;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 按联盟类型和广告类型（4 全屏视频，5 激励视频）选出视频广告适配器，加载后展示。
 * 一个 AdLoader 持有最近一次加载的适配器。
 */
public class AdLoader {
    public VideoAd videoAd;

    public void load(Activity activity, AdFlowVo vo, String codeId, LoadCallback callback) {
        load(activity, vo.leagueType, vo.adType, codeId, callback);
    }

    public void load(Activity activity, FlowPolicyPriceDetailDto item, String codeId, LoadCallback callback) {
        load(activity, item.leagueType, item.adType, codeId, callback);
    }

    private void load(Activity activity, Integer leagueType, Integer adType, String codeId, LoadCallback callback) {
        videoAd = create(leagueType, adType);
        if (videoAd == null) {
            String msg = "视频广告不支持," + DebugOutput.getLeagueName(leagueType) + ", adType:" + adType;
            DebugOutput.log(msg);
            if (callback != null) {
                callback.onFailed(-1, msg);
            }
            return;
        }
        videoAd.preloadVideo(activity, TextUtils.isEmpty(codeId) ? codeId : codeId.trim(), callback);
    }

    /**
     * @param priceId 预加载上报返回的 uuid，可能为空
     */
    public void showAd(Activity activity, String adKey, String priceId, RewardAdCallback callback) {
        if (videoAd == null) {
            if (callback != null) {
                callback.onError(-1, "没有已加载的广告");
            }
            return;
        }
        videoAd.showVideo(activity, adKey, priceId, callback);
    }

    /**
     * 广告关闭后释放适配器
     */
    public void onClose() {
        if (videoAd != null) {
            videoAd.destroy();
        }
    }

    public static VideoAd create(Integer leagueType, Integer adType) {
        if (leagueType == null) {
            return null;
        }
        boolean fullVideo = adType != null && adType == LeagueTypeVo.AD_TYPE_FULL_VIDEO;
        switch (leagueType) {
            case LeagueTypeVo.LEAGUE_TOPON:
                return fullVideo ? new ToponInterstitialAd() : new RewardVideoAdHandler();
            case LeagueTypeVo.LEAGUE_TT_UNION:
                return fullVideo ? new TtFullVideoAdapter() : new TtRewardVideoAd();
            case LeagueTypeVo.LEAGUE_KUAISHOU:
                return fullVideo ? new KsFullScreenVideoAdapter() : new KsRewardVideoAdapter();
            default:
                return null;
        }
    }
}
