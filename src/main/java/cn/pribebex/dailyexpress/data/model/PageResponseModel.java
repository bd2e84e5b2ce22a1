package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer.
 */
public class PageResponseModel<T> extends BaseModel {

    public List<T> list;

    /**
     * The page's items; an empty list when the answer had none.
     */
    public List<T> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
