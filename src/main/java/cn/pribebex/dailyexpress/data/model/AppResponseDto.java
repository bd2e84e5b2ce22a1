/*
 * Generic response envelope with two code and message pairs, a typed payload and paging counts.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AppResponseDto<T> extends BaseModel {
    public int code;
    public int res_code;
    public String res_msg;
    public String msg;
    public T data;
    public int countSize;
    public int page;
    public int pageSize;

}
