/*
 * Holds one goods entry in the mall list and adapts it to GoodsInfo, forwarding each interface
 * method to a plain getter. Beyond storing data it tracks whether the entry is a favourite through
 * the 0/1 isCollect field, which isFavorite reads and toggleFavoriteState flips in place. Equality
 * uses the goods id alone, so two copies of the same goods match even when their favourite state
 * or other fields differ. The picture is a single string here, not a list as in MallDetailVo.
 */
package cn.lanlelin.mall.model;

import androidx.annotation.Nullable;

import core.base.shop.model.GoodsInfo;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 商城列表-商品列表
 */
public class MallInfoVo extends BaseModel implements GoodsInfo {

    /**
     * 商品id
     * */
    public int id;

    /**
     * 商品标签
     */
    public String tagName;

    /**
     * 魔豆数量
     */
    public int magic;

    /**
     * 是否收藏0：否，1：是
     */
    public int isCollect;

    /**
     * 商品名称
     */
    public String name;


    /**
     * 商品图片
     */
    public String picture;


    /**
     * 商品所需会员等级
     */
    public int level;

    /**
     * 确认提示文本
     */
    public String content;

    /**
     * 兑换类型
     */
    public int exchangeType;

    /**
     * 兑换限制0-否 1-是
     */
    public int isExchangeLimit;

    /**
     * 是否关注
     */
    public int isFocus;

    /**
     * 商品跳转地址
     */
    public String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    /**
     * 设置兑换商品的类型
     * @param exchangeType 兑换类型
     */
    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    /**
     * 是否收藏
     * @return true 已收藏 false 未收藏
     */
    public boolean isFavorite() {
        // Only 1 counts as a favourite; 0 or any other value reads as not collected.
        return isCollect == 1;
    }

    /**
     * 切换收藏状态
     */
    public void toggleFavoriteState() {
        // Sets 0 only when the value is 1; any other value, such as 0 or 2, becomes 1. A toggle
        // therefore always leaves the field at 0 or 1.
        if (this.isCollect == 1) {
            this.isCollect = 0;
        } else {
            this.isCollect = 1;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only the id is compared, so List.contains or indexOf finds an entry even after its favourite
     * state changes; any object that is not a MallInfoVo, including null, is unequal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MallInfoVo) {
            return getId() == ((MallInfoVo) obj).getId();
        }
        return false;
    }

    public int getIsExchangeLimit() {
        return isExchangeLimit;
    }

    public void setIsExchangeLimit(int isExchangeLimit) {
        this.isExchangeLimit = isExchangeLimit;
    }

    /**
     * The GoodsInfo methods from here on forward to the getters above; magic is reported as the
     * gold cost and content as the confirm text.
     */
    @Override
    public int getGoodsId() {
        return getId();
    }

    @Override
    public int getGoodsGold() {
        return getMagic();
    }

    public String getGoodsName() {
        return getName();
    }

    @Override
    public int getGoodsVIPLevel() {
        return getLevel();
    }

    @Override
    public String getConfirmText() {
        return getContent();
    }

    @Override
    public int getGoodsExchangeType() {
        return getExchangeType();
    }

    @Override
    public String getGoodsLinkUrl() {
        return getLinkUrl();
    }

    /**
     * Only 1 means limited; 0 and any other value read as unlimited.
     */
    @Override
    public boolean isExchangeLimited() {
        return getIsExchangeLimit() == 1;
    }
}
