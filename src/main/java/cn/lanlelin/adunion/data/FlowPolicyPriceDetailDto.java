package cn.lanlelin.adunion.data;

import android.content.Context;

import app.ad.flow.util.DebugOutput;

/**
 * 流量策略的一个分层：联盟类型、第三方广告位id和频次限制。
 * 限制值为0或空时不限制；展示记录由 DebugOutput.countHourShow / countDayShow / recordTime 按广告位id保存。
 */
public class FlowPolicyPriceDetailDto extends LeagueTypeVo {
    /** 两次展示的最小间隔，秒 */
    public Integer intervalTime;
    /** 每小时最多展示次数 */
    public Integer watchHourMaxTimes;
    /** 每天最多展示次数 */
    public Integer watchDayMaxTimes;

    public String getLeagueTypeName() {
        return DebugOutput.getLeagueName(leagueType);
    }

    /**
     * 距上次展示不足间隔时间
     */
    public boolean isIntervalTime(Context context) {
        if (intervalTime == null || intervalTime <= 0) {
            return false;
        }
        long lastTime = DebugOutput.getShowTime(context, leagueCodeId);
        return lastTime > 0 && System.currentTimeMillis() - lastTime < intervalTime * 1000L;
    }

    /**
     * 本小时展示次数已达上限
     */
    public boolean isWatchHourMaxTimes(Context context) {
        return watchHourMaxTimes != null && watchHourMaxTimes > 0
                && DebugOutput.getHourShowTimes(context, leagueCodeId) >= watchHourMaxTimes;
    }

    /**
     * 今天展示次数已达上限
     */
    public boolean isWatchDayMaxTimes(Context context) {
        return watchDayMaxTimes != null && watchDayMaxTimes > 0
                && DebugOutput.getDayShowTimes(context, leagueCodeId) >= watchDayMaxTimes;
    }
}
