package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 日志渠道配置: the channels of one package and version.
 */
public class LogConfigDto extends BaseModel {

    public String packagename;
    public String versionName;
    public List<ChannelDto> channels;
}
