package cn.lanlelin.mall.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

/**
 * 商品兑换成功。data is the Integer id of the exchanged goods; the detail page of that goods
 * adds one to its exchange count.
 */
public class MallPageRefreshEvent extends BaseEvent {

    public MallPageRefreshEvent(int goodsId) {
        super(null, goodsId);
    }
}
