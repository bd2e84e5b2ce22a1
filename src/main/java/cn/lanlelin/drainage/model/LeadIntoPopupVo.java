/*
 * Carries the paid flag for a popup; hasPaid is true only when isPay is 1, and any other value
 * counts as unpaid.
 */
package cn.lanlelin.drainage.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class LeadIntoPopupVo extends BaseModel {

    public int isPay;//0 是未收费; 1 是收费

    public int getIsPay() {
        return isPay;
    }

    public boolean hasPaid() {
        return getIsPay() == 1;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }
}
