package cn.talrolor.payment.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 支付订单: the trade order number the pay listeners report on.
 */
public class PaymentOrderVo extends BaseModel {

    public String tradeOrderNo;

    public String getTradeOrderNo() {
        return tradeOrderNo;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }
}
