package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 兑换记录 (物流信息): one exchanged goods with its state; statusText is shown as it is.
 */
public class GoodsCompoundRecordListVo extends BaseModel {

    public int id;
    public String name;
    public String picture;
    public int magic;
    public int exchangeNum;
    public String createTime;
    public int status;
    public String statusText;
    public String expressNo;
}
