package app.ad.flow.util;

import android.app.Activity;

import app.ad.flow.AdManager;
import app.ads.interstitial.InterstitialManager;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 广告开关与配置
 */
public final class AdConfig {

    /** 广告总开关：关闭时激励视频直接发奖、插屏直接回调成功、不展示开屏 */
    public static boolean enabled = true;
    /** 激励视频关闭时须已得到奖励确认才算完成 */
    public static boolean rewardConfirmEnabled;
    /** 看广告前先弹提示框 */
    public static boolean confirmBeforeAd = true;
    /** 主页是否在前台 */
    public static boolean mainActive;
    /** 当前用户的账户编码，广告请求与上报时带上 */
    public static String accountCode;

    /** 开屏兜底广告位，来自平台配置 */
    public static String ttAppId;
    public static String ttSplashAdId;
    public static String youlianghuiAppId;
    public static String ylhSplashAdId;
    public static String topOnSplashAdId;

    /** 激励视频结束（发奖或关闭）时的全局回调 */
    public static AdCloseListener closeListener;

    private static boolean initialized;

    public interface AdCloseListener {
        void onAdClose();
    }

    /**
     * 主页创建后调用一次：预加载激励视频和插屏，插屏关闭后自动预加载下一个
     */
    public static void init(Activity activity) {
        if (initialized || !enabled || activity == null) {
            return;
        }
        initialized = true;
        AdManager.getRewardVideoAd().preload(activity);
        InterstitialManager.getInstance().setPreloaded(true);
        InterstitialManager.getInstance().ensurePreloaded(activity);
    }

    /**
     * 开屏、Banner：是否是已知的广告联盟
     */
    public static boolean isSupported(Integer leagueType) {
        if (leagueType == null) {
            return false;
        }
        switch (leagueType) {
            case LeagueTypeVo.LEAGUE_TT:
            case LeagueTypeVo.LEAGUE_YLH:
            case LeagueTypeVo.LEAGUE_HUIDU:
            case LeagueTypeVo.LEAGUE_FELINK:
            case LeagueTypeVo.LEAGUE_TT_UNION:
            case LeagueTypeVo.LEAGUE_KUAISHOU:
            case LeagueTypeVo.LEAGUE_TOPON:
                return true;
            default:
                return false;
        }
    }

    /**
     * 插屏：目前只有 TopOn 有插屏加载器
     */
    public static boolean isInterstitialSupported(Integer leagueType) {
        return leagueType != null && leagueType == LeagueTypeVo.LEAGUE_TOPON;
    }
}
