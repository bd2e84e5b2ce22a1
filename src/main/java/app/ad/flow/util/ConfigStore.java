package app.ad.flow.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告平台配置（各联盟的应用id、开屏兜底广告位、奖励校验等开关，由 AdReporter.requestSplashConfig
 * 请求），以及 AdLevelTracker 保存的各广告类型的 eCPM 等级。
 */
public class ConfigStore {
    public static final String PREFS = "adunion_level";

    private static final ConfigStore INSTANCE = new ConfigStore();

    public boolean loaded;
    /** 离开应用时交给剪贴板处理的口令，没有时为空 */
    public String copyKey;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * 保存的等级，没有时为空
     */
    public String getString(Context context, String key) {
        return context == null ? null : prefs(context).getString(key, null);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 应用服务端下发的平台配置：开屏兜底广告位写入 AdConfig
     */
    public void apply(PlatformConfig config) {
        if (config == null) {
            return;
        }
        AdConfig.ttAppId = config.ttAppId;
        AdConfig.ttSplashAdId = config.ttSplashAdId;
        AdConfig.youlianghuiAppId = config.youlianghuiAppId;
        AdConfig.ylhSplashAdId = config.ylhSplashAdId;
        AdConfig.topOnSplashAdId = config.topOnSplashAdId;
        if (config.rewardConfirmEnabled != null) {
            AdConfig.rewardConfirmEnabled = config.rewardConfirmEnabled;
        }
        if (config.confirmBeforeAd != null) {
            AdConfig.confirmBeforeAd = config.confirmBeforeAd;
        }
        copyKey = config.copyKey;
        loaded = true;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 平台配置接口的 data
     */
    public static class PlatformConfig {
        public String ttAppId;
        public String ttSplashAdId;
        public String youlianghuiAppId;
        public String ylhSplashAdId;
        public String topOnSplashAdId;
        public Boolean rewardConfirmEnabled;
        public Boolean confirmBeforeAd;
        public String copyKey;
    }
}
