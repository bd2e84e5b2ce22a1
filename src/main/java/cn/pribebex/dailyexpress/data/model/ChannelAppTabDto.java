/*
 * Home tab data: a channel code plus the tab item list, null until set.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

//频道的接口
public class ChannelAppTabDto extends BaseModel {

    public String channelCode;
    public List<ChannelAppTabItemDto> tabs;
}
