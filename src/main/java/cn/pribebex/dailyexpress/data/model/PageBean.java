package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * The page of a list call ({@link ParameterDto#pageQueryReq}).
 */
public class PageBean extends BaseModel {

    public int page;
    public int pageSize;

    public PageBean() {
    }

    public PageBean(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
