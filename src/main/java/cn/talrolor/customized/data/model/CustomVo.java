package cn.talrolor.customized.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 渠道定制列表的一项: a picture with a title that opens linkUrl.
 */
public class CustomVo extends BaseModel {

    public int id;
    public String title;
    public String picture;
    public String linkUrl;
}
