package cn.lanlelin.adunion.data;

/**
 * 广告联盟类型与第三方广告位：流量策略(AdFlowVo)与其分层(FlowPolicyPriceDetailDto)共有的部分
 */
public class LeagueTypeVo {
    /** 穿山甲 */
    public static final int LEAGUE_TT = 1;
    /** 优量汇 */
    public static final int LEAGUE_YLH = 2;
    /** 惠度（自营） */
    public static final int LEAGUE_HUIDU = 3;
    /** 风灵 */
    public static final int LEAGUE_FELINK = 4;
    /** 穿山甲聚合 */
    public static final int LEAGUE_TT_UNION = 6;
    /** 快手 */
    public static final int LEAGUE_KUAISHOU = 7;
    /** TopOn */
    public static final int LEAGUE_TOPON = 8;

    /** 开屏 */
    public static final int AD_TYPE_SPLASH = 1;
    /** 原生Banner */
    public static final int AD_TYPE_BANNER = 2;
    /** 信息流Banner */
    public static final int AD_TYPE_FEED = 3;
    /** 全屏视频 */
    public static final int AD_TYPE_FULL_VIDEO = 4;
    /** 激励视频 */
    public static final int AD_TYPE_REWARD_VIDEO = 5;
    /** 插屏 */
    public static final int AD_TYPE_INTERSTITIAL = 6;

    public Integer leagueType;
    public String leagueCodeId;
    public Integer adType;

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    public Integer getLeagueType() {
        return leagueType;
    }

    public Integer getAdType() {
        return adType;
    }

    public boolean isHuiduLeagueType() {
        return isLeagueType(LEAGUE_HUIDU);
    }

    public boolean isTTLeagueType() {
        return isLeagueType(LEAGUE_TT);
    }

    public boolean isYLHLeagueType() {
        return isLeagueType(LEAGUE_YLH);
    }

    public boolean isFelinkLeagueType() {
        return isLeagueType(LEAGUE_FELINK);
    }

    public boolean isTTUnionLeagueType() {
        return isLeagueType(LEAGUE_TT_UNION);
    }

    public boolean isTopOnLeagueType() {
        return isLeagueType(LEAGUE_TOPON);
    }

    public boolean isKuaishouLeagueType() {
        return isLeagueType(LEAGUE_KUAISHOU);
    }

    private boolean isLeagueType(int type) {
        return leagueType != null && leagueType == type;
    }
}
