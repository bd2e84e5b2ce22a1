/*
 * Carries an order number paired with a token, exposed as public fields and through matching
 * getters and setters.
 */
package cn.talrolor.duel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class TradeDto extends BaseModel {
    public String orderNo;
    public String token;

    public String getOrderNo() {
        return orderNo;
    }

    public String getToken() {
        return token;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
