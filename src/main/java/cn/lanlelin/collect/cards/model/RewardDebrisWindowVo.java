/*
 * Reward-window data model with plain getter and setter pairs, plus two checks that classify the
 * reward by its rewardType string.
 */
package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardDebrisWindowVo extends BaseModel {
    public String cardName;
    public String elementsName;
    public String imgUrl;
    public int num;
    public int cardGroupNum;
    public String rewardType;
    public String title;
    /**
     * Boxed Integer, so unlike the int fields it is null when no id is set.
     */
    public Integer rewardId;

    public String getCardName() {
        return cardName;
    }

    public String getElementsName() {
        return elementsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNum() {
        return num;
    }

    public int getCardGroupNum() {
        return cardGroupNum;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getTitle() {
        return title;
    }

    public Integer getRewardId() {
        return rewardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setElementsName(String elementsName) {
        this.elementsName = elementsName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCardGroupNum(int cardGroupNum) {
        this.cardGroupNum = cardGroupNum;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRewardId(Integer rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * true: 为卡牌奖励
     * false: 非卡牌奖励
     */
    public boolean isCardsReward() {
        // Calls equals on the literal, so a null rewardType returns false instead of throwing.
        return "card".equals(rewardType);
    }

    //无奖品
    public boolean isNoReward() {
        // Matches "none" only; isCardsReward and isNoReward are both false for any rewardType
        // other than "card" or "none", including null.
        return "none".equals(rewardType);
    }
}
