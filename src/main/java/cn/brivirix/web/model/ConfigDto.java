package cn.brivirix.web.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 离线H5项目配置 (read bare, without the response envelope): the page host served from the cache,
 * the archive address whose host names the local folder, the archive to download and its version.
 */
public class ConfigDto extends BaseModel {

    public String host;
    public String projectHostUrl;
    public String projectUrl;
    public long updatedTime;

    public String getHost() {
        return host;
    }

    public String getProjectHostUrl() {
        return projectHostUrl;
    }

    public String getProjectUrl() {
        return projectUrl;
    }
}
