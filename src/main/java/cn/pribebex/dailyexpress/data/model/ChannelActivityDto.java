package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 渠道活动, kept with the global info; no field of it is read.
 */
public class ChannelActivityDto extends BaseModel {
}
