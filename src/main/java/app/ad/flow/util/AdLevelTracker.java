package app.ad.flow.util;

import android.content.Context;

/**
 * 按广告类型保存最近一次加载到的广告的 eCPM 等级（如 sp_level、cp_level、kp_level），展示上报时由
 * ConfigStore 读回
 */
public class AdLevelTracker {

    /**
     * @param ecpm 为空时清除该等级
     */
    public static void track(Context context, String key, Double ecpm) {
        if (context == null || key == null) {
            return;
        }
        if (ecpm == null) {
            ConfigStore.prefs(context).edit().remove(key).apply();
        } else {
            ConfigStore.prefs(context).edit().putString(key, String.valueOf(ecpm)).apply();
        }
    }
}
