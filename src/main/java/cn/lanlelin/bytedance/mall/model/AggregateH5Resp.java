/*
 * Response model whose only own field is one H5 page link string.
 */
package cn.lanlelin.bytedance.mall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AggregateH5Resp extends BaseModel {
    public String h5_page_link;
}
