/*
 * Carries the wish draw configuration: a rule text, a reward preview list, a round list and a
 * ticket count, plus two int settings. The getters return the stored lists themselves, so a caller
 * that changes a returned list changes this object.
 */
package cn.lanlelin.wish_draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.RoundListVo;

import java.util.List;

public class WishConfigVo extends BaseModel {

    public String wishRule;
    public List<RewardPreviewVo> rewardPreviews;

    public List<RoundListVo> roundListVos;
    public int consumeTicketNum;
    /**
     * wishPushNeedAd and wishPushProbability have no accessors here and are reached only as public
     * fields.
     */
    public int wishPushNeedAd;
    public int wishPushProbability;

    public int getConsumeTicketNum() {
        return consumeTicketNum;
    }

    public List<RoundListVo> getRoundListVos() {
        return roundListVos;
    }

    public List<RewardPreviewVo> getRewardPreviews() {
        return rewardPreviews;
    }

    public String getWishRule() {
        return wishRule;
    }

    public void setConsumeTicketNum(int consumeTicketNum) {
        this.consumeTicketNum = consumeTicketNum;
    }

    public void setRewardPreviews(List<RewardPreviewVo> rewardPreviews) {
        this.rewardPreviews = rewardPreviews;
    }

    public void setRoundListVos(List<RoundListVo> roundListVos) {
        this.roundListVos = roundListVos;
    }

    public void setWishRule(String wishRule) {
        this.wishRule = wishRule;
    }
}
