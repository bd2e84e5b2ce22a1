package cn.lanlelin.adunion.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.base.util.log.AdLogger;
import app.ad.flow.util.DebugOutput;

/**
 * 一个广告位的流量策略（服务端下发）。
 * <p>
 * 三种形式：单个广告位（leagueType + leagueCodeId，开屏、Banner、插屏）；底价广告（miniPrice 为 true，
 * 同一联盟的广告位id列表 adIdList 依次尝试）；分层瀑布流（priceDetailList 依次尝试）。后两种各有一个游标，
 * hasNextAdId / hasNextAdItem 前移游标，resetLimitTimes 回到第一个。
 */
public class AdFlowVo extends LeagueTypeVo {
    public String policyId;
    public String uuid;
    public String debugMsg;
    public boolean miniPrice;
    public List<String> adIdList;
    public List<FlowPolicyPriceDetailDto> priceDetailList;

    private transient int adIdIndex;
    private transient int adItemIndex;

    public String getUuid() {
        return uuid;
    }

    public boolean isMiniPrice() {
        return miniPrice;
    }

    /**
     * 当前底价广告位id；没有列表时为 leagueCodeId
     */
    public String getCurrentAdId() {
        if (adIdList == null || adIdList.isEmpty()) {
            return leagueCodeId;
        }
        return adIdIndex < adIdList.size() ? adIdList.get(adIdIndex) : null;
    }

    /**
     * 游标移到 current 之后的广告位id；没有下一个时返回 false
     */
    public boolean hasNextAdId(String current) {
        if (adIdList == null) {
            return false;
        }
        int index = adIdList.indexOf(current);
        int next = (index < 0 ? adIdIndex : index) + 1;
        if (next < adIdList.size()) {
            adIdIndex = next;
            return true;
        }
        return false;
    }

    /**
     * 当前分层；没有分层时为 null。分层未写广告类型时沿用策略的广告类型。
     */
    public FlowPolicyPriceDetailDto getCurrentAdItem() {
        if (priceDetailList == null || adItemIndex >= priceDetailList.size()) {
            return null;
        }
        FlowPolicyPriceDetailDto item = priceDetailList.get(adItemIndex);
        if (item != null && item.adType == null) {
            item.adType = adType;
        }
        return item;
    }

    /**
     * 游标移到下一个分层；没有下一个时返回 false
     */
    public boolean hasNextAdItem() {
        if (priceDetailList != null && adItemIndex + 1 < priceDetailList.size()) {
            adItemIndex++;
            return true;
        }
        return false;
    }

    /**
     * 回到第一个广告位和第一个分层，并清掉各分层已过期（上一小时、前一天）的展示次数
     */
    public void resetLimitTimes(Context context) {
        adIdIndex = 0;
        adItemIndex = 0;
        if (priceDetailList != null) {
            for (FlowPolicyPriceDetailDto item : priceDetailList) {
                if (item != null) {
                    DebugOutput.clearExpired(context, item.leagueCodeId);
                }
            }
        }
    }

    public void showErrorToast(int code, String msg) {
        String text = String.format("%s 加载失败 code：%s，msg：%s", DebugOutput.getLeagueName(leagueType), code, msg);
        DebugOutput.reportError(code, text);
        AdLogger.showToast(text);
    }

    /**
     * 开屏只下发单个广告位时，把它当作唯一的分层
     */
    public void compatibleSplash() {
        if ((priceDetailList == null || priceDetailList.isEmpty()) && leagueType != null && !TextUtils.isEmpty(leagueCodeId)) {
            FlowPolicyPriceDetailDto item = new FlowPolicyPriceDetailDto();
            item.leagueType = leagueType;
            item.leagueCodeId = leagueCodeId;
            item.adType = adType;
            priceDetailList = new ArrayList<>();
            priceDetailList.add(item);
            adItemIndex = 0;
        }
    }

    public boolean isDrawBannerAdType() {
        return adType != null && adType == AD_TYPE_FEED;
    }

    public boolean isNativeBannerAdType() {
        return adType != null && adType == AD_TYPE_BANNER;
    }
}
