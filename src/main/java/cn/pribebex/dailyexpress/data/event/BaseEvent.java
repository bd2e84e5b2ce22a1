/*
 * Base event holding a type string, an untyped payload and a tag naming the page that raised it.
 * Every field is public and mutable, and each constructor sets only the fields it is given,
 * leaving the rest null.
 */
package cn.pribebex.dailyexpress.data.event;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class BaseEvent extends BaseModel {
    public String type;
    public Object data;
    //操作不同的事件，来自于什么页面
    public String tag;

    public BaseEvent() {
    }

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public BaseEvent(String type, Object data, String tag) {
        this.type = type;
        this.data = data;
        this.tag = tag;
    }

    public Object getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }
}
