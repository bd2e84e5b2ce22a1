package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 可参与的集卡活动
 */
public class DebrisCollectionDto extends BaseModel {
    public int id;
    /**
     * 活动名称（集满可兑换的奖品）
     */
    public String title;
    public String imgUrl;
    /**
     * 每张卡需要集齐的数量
     */
    public int cardGroupNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCardGroupNum() {
        return cardGroupNum;
    }

    public void setCardGroupNum(int cardGroupNum) {
        this.cardGroupNum = cardGroupNum;
    }
}
