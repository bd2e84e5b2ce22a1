/*
 * Exchange result holding a numeric id and an extra info string.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ExchangeResultVo extends BaseModel {

    public int id;
    public String externalInfo;

}
