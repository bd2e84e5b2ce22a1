package app.ad.flow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 广告流程的调试输出（日志，并保留最近的若干条供广告测试页查看），以及流量策略的本地记录：
 * 策略id、各广告位的展示时间、本小时和今天的展示次数。
 */
public class DebugOutput {
    public static final String TAG = "AdFlow";
    public static final String PREFS = "adunion_flow";
    public static final int MAX_LINES = 200;

    /** 最近的调试输出，最新的在最后 */
    public static final List<String> lines = new ArrayList<>();

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
        synchronized (lines) {
            lines.add(String.valueOf(msg));
            if (lines.size() > MAX_LINES) {
                lines.remove(0);
            }
        }
    }

    public static void reportError(int code, String msg) {
        Log.e(TAG, "code：" + code + "，" + msg);
        log("错误 code：" + code + "，" + msg);
    }

    public static String getLeagueName(Integer leagueType) {
        if (leagueType == null) {
            return "未配置联盟";
        }
        switch (leagueType) {
            case LeagueTypeVo.LEAGUE_TT:
                return "穿山甲";
            case LeagueTypeVo.LEAGUE_YLH:
                return "优量汇";
            case LeagueTypeVo.LEAGUE_HUIDU:
                return "惠度";
            case LeagueTypeVo.LEAGUE_FELINK:
                return "风灵";
            case LeagueTypeVo.LEAGUE_TT_UNION:
                return "穿山甲聚合";
            case LeagueTypeVo.LEAGUE_KUAISHOU:
                return "快手";
            case LeagueTypeVo.LEAGUE_TOPON:
                return "TopOn";
            default:
                return "未知联盟(" + leagueType + ")";
        }
    }

    /**
     * 开启奖励校验时，关闭广告前未得到奖励确认
     */
    public static void reportNoConfirm(int leagueType) {
        log(getLeagueName(leagueType) + " 未确认奖励，本次不发放奖励");
    }

    public static void savePolicyId(Context context, String policyId) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString("policy_id", policyId).apply();
    }

    public static String getPolicyId(Context context) {
        return context == null ? null : prefs(context).getString("policy_id", null);
    }

    /**
     * 本小时展示次数加一
     */
    public static void countHourShow(Context context, String codeId) {
        count(context, "hour_", codeId, hourStamp());
    }

    /**
     * 今天展示次数加一
     */
    public static void countDayShow(Context context, String codeId) {
        count(context, "day_", codeId, dayStamp());
    }

    /**
     * 记录展示时间
     */
    public static void recordTime(Context context, String codeId, long time) {
        if (context == null || TextUtils.isEmpty(codeId)) {
            return;
        }
        prefs(context).edit().putLong("time_" + codeId, time).apply();
    }

    public static long getShowTime(Context context, String codeId) {
        return context == null || TextUtils.isEmpty(codeId) ? 0 : prefs(context).getLong("time_" + codeId, 0);
    }

    public static int getHourShowTimes(Context context, String codeId) {
        return times(context, "hour_" + codeId, hourStamp());
    }

    public static int getDayShowTimes(Context context, String codeId) {
        return times(context, "day_" + codeId, dayStamp());
    }

    /**
     * 删掉上一小时、前一天的展示次数
     */
    public static void clearExpired(Context context, String codeId) {
        if (context == null || TextUtils.isEmpty(codeId)) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!hourStamp().equals(prefs.getString("hour_" + codeId + "_stamp", null))) {
            editor.remove("hour_" + codeId + "_stamp").remove("hour_" + codeId);
        }
        if (!dayStamp().equals(prefs.getString("day_" + codeId + "_stamp", null))) {
            editor.remove("day_" + codeId + "_stamp").remove("day_" + codeId);
        }
        editor.apply();
    }

    private static void count(Context context, String prefix, String codeId, String stamp) {
        if (context == null || TextUtils.isEmpty(codeId)) {
            return;
        }
        String key = prefix + codeId;
        int times = times(context, key, stamp);
        prefs(context).edit().putString(key + "_stamp", stamp).putInt(key, times + 1).apply();
    }

    private static int times(Context context, String key, String stamp) {
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = prefs(context);
        return stamp.equals(prefs.getString(key + "_stamp", null)) ? prefs.getInt(key, 0) : 0;
    }

    private static String hourStamp() {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
    }

    private static String dayStamp() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
