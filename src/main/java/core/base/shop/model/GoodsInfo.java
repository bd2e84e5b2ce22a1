package core.base.shop.model;

/**
 * 可兑换商品
 * What the exchange flow (MallExchangeHelper) reads from a goods, whether it comes from the list
 * (MallInfoVo) or from the detail page (MallDetailVo).
 */
public interface GoodsInfo {

    /**
     * 商品id
     */
    int getGoodsId();

    /**
     * 兑换所需金币
     */
    int getGoodsGold();

    /**
     * 兑换所需会员等级
     */
    int getGoodsVIPLevel();

    /**
     * 兑换前的确认文案，为空时使用默认文案
     */
    String getConfirmText();

    /**
     * 兑换类型：1 对决/填写地址，2 网页，3 浏览器打开链接，4 抖音商城
     */
    int getGoodsExchangeType();

    /**
     * 商品跳转地址（类型 2、3）
     */
    String getGoodsLinkUrl();

    /**
     * 兑换次数是否已达上限
     */
    boolean isExchangeLimited();
}
