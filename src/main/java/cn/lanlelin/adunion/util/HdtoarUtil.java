package cn.lanlelin.adunion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ad.flow.util.AdConfig;

/**
 * 广告联盟的用户信息：账户编码与注册时间，保存后随广告请求与上报发给服务端
 */
public class HdtoarUtil {
    public static final String PREFS = "adunion_user";

    public static void setUserInfo(Context context, String accountCode, String registerTime) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putString("account_code", accountCode)
                .putString("register_time", registerTime)
                .apply();
    }

    /**
     * 当前账户编码：优先用内存中的 AdConfig.accountCode
     */
    public static String getAccountCode(Context context) {
        if (!TextUtils.isEmpty(AdConfig.accountCode) || context == null) {
            return AdConfig.accountCode;
        }
        return prefs(context).getString("account_code", null);
    }

    public static String getRegisterTime(Context context) {
        return context == null ? null : prefs(context).getString("register_time", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
