/*
 * Holds one goods detail record and adapts it to GoodsInfo, so code that handles goods can read
 * id, bean cost, level, confirm text, exchange type, link and limit without knowing these field
 * names. Unlike the list item, the pictures come as an ordered list, and the price is a BigDecimal
 * that reads as zero when absent.
 */
package cn.lanlelin.mall.model;

import core.base.shop.model.GoodsInfo;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.math.BigDecimal;
import java.util.List;

public class MallDetailVo extends BaseModel implements GoodsInfo {

    /**
     * 商品id
     */
    public int id;

    /**
     * 魔豆数量
     */
    public int magic;

    /**
     * 商品名
     */
    public String name;

    /**
     * 商品图片,多个图片按顺序
     */
    public List<String> picture;


    /**
     * 商品所需会员等级
     */
    public int level;

    /**
     * 商品规则
     */
    public String content;

    /**
     * 兑换类型
     */
    public int exchangeType;

    /**
     * 商品价格
     */
    public BigDecimal price;

    /**
     * 兑换次数
     */
    public int exchangeNum;

    /**
     * 是否兑换有上限,1是 0否
     */
    public int isExchangeLimit;

    /**
     * 商品跳转地址
     */
    public String linkUrl;

    /**
     * The GoodsInfo methods below each forward to a plain getter; isExchangeLimited is the only
     * one that turns a value into a test.
     */
    @Override
    public int getGoodsId() {
        return getId();
    }

    /**
     * The magic-bean count is reported as the goods' gold cost.
     */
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

    /**
     * The goods rule text doubles as the confirm text shown to the user.
     */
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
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

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    /**
     * Callers never get null from this getter: a missing price reads as BigDecimal.ZERO, although
     * setPrice can still store null in the field itself.
     */
    public BigDecimal getPrice() {
        return price == null ? BigDecimal.ZERO : price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public int getIsExchangeLimit() {
        return isExchangeLimit;
    }

    public void setIsExchangeLimit(int isExchangeLimit) {
        this.isExchangeLimit = isExchangeLimit;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
