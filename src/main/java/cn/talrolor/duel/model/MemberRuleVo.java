package cn.talrolor.duel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 会员服务协议: text is the address of the clause page.
 */
public class MemberRuleVo extends BaseModel {

    public String text;

    public String getText() {
        return text;
    }
}
