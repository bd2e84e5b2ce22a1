/*
 * Carries two integers, a balance and a val, as public fields with matching getters and setters
 * and no checks on their values.
 */
package cn.talrolor.duel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ValDto extends BaseModel {
    public int balance;
    public int val;

    public int getBalance() {
        return balance;
    }

    public int getVal() {
        return val;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
