/*
 * Model of a version-check result: a description, a download URL, a version number and a
 * forced-update flag, with helpers that read the flag and the version.
 */
package cn.lanlelin.version_update.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class VersionInfo extends BaseModel {
    /**
     * isNoVersion is true for any version up to and including this value. For example, 139 gives
     * true and 140 gives false.
     */
    private static final int NO_VERSION = 139;
    /**
     * Only the value 1 means a forced update. Any other value, such as 0 or 2, does not.
     */
    private static final int NEED_UPDATE = 1;

    public String versionDesc;
    public String url;
    public int version;
    public int needForceUpdate;

    public int getNeedForceUpdate() {
        return needForceUpdate;
    }

    public void setNeedForceUpdate(int needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    public boolean isNeedForceUpdate() {
        return needForceUpdate == NEED_UPDATE;
    }

    public boolean isNoVersion() { return version <= NO_VERSION; }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
}
