package cn.lanlelin.adunion.data;

/**
 * 激励视频发奖信息：广告位、交易id（账单id）与账单内容
 */
public class RewardInfo {
    public String adKey;
    public String transId;
    public String userData;
}
