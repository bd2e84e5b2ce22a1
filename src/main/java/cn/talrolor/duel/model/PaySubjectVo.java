package cn.talrolor.duel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 支付主体 (debug list): merchant id, name, weight and polling count.
 */
public class PaySubjectVo extends BaseModel {

    public int id;
    public String subject;
    public int sort;
    public int num;

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public int getSort() {
        return sort;
    }

    public int getNum() {
        return num;
    }
}
