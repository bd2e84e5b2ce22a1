/*
 * Single-field model holding a channel name, null until set.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ChannelDto extends BaseModel {
    public String name; //渠道名称

}
