/*
 * Extends ParamDataDto with an order number and a remark string.
 */
package cn.talrolor.duel.model;

import cn.pribebex.dailyexpress.data.model.ParamDataDto;

public class FinalDuelParam extends ParamDataDto {
    public String orderNo;
    public String remark;
}
