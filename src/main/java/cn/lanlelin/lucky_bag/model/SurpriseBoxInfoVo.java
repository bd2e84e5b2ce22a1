package cn.lanlelin.lucky_bag.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.RewardVo;

import java.util.List;

/**
 * 福袋（惊喜盒子）信息
 */
public class SurpriseBoxInfoVo extends BaseModel {
    /**
     * 已打开的盒子位置，3x3 宫格中的 0..8
     */
    public List<Integer> idxList;
    /**
     * 剩余盒子数
     */
    public int leftBoxNum;
    /**
     * 今日已看开盒视频次数
     */
    public int videoNum;
    /**
     * 1 = 已中奖，奖励待领取
     */
    public int isLuckyOnReward;
    /**
     * 中奖的奖品（join 的回答带着）
     */
    public List<RewardVo> rewardVos;

    public List<Integer> getIdxList() {
        return idxList;
    }

    public void setIdxList(List<Integer> idxList) {
        this.idxList = idxList;
    }

    public int getLeftBoxNum() {
        return leftBoxNum;
    }

    public void setLeftBoxNum(int leftBoxNum) {
        this.leftBoxNum = leftBoxNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public boolean isLuckyOnReward() {
        return isLuckyOnReward == 1;
    }

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    /**
     * 本地记一次开盒：打开 idx 位置的一个盒子，剩余数减一（不小于0），并记一次开盒视频。
     * The server's answer replaces this object right after, so it only matters for checks made
     * before that (SurpriseBoxManager's low-count check).
     */
    public void processOpenOnceBox(int idx) {
        leftBoxNum = Math.max(0, leftBoxNum - 1);
        videoNum++;
    }
}
