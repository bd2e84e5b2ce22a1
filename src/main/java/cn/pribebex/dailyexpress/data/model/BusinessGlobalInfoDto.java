/*
 * Groups business-wide settings: version update info, a full-screen ad flag, page addresses both
 * as a fixed bean and as a key-to-address map, invite settings and a resource site list. Getters
 * and setters pass the fields through unchanged. isFullAdvert and getH5UrlByKey are the only
 * methods that interpret data.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.lanlelin.version_update.model.VersionInfo;

import java.util.List;
import java.util.Map;

public class BusinessGlobalInfoDto extends BaseModel {

    public VersionInfo versionInfo;
    public int fullAdvert;
    public H5PageUrlVoBean h5PageUrlVo;
    public Map<String,String> h5UrlMap;
    public InviteFriendSettingVo inviteFriendSettingVo;
    public List<ResourceSiteListVo> resourceSiteListVoList;

    public H5PageUrlVoBean getH5PageUrlVo() {
        return h5PageUrlVo;
    }

    public String getH5UrlByKey(String key){
        // Returns null when the map is missing or empty and also when the key is absent, so a null
        // result does not tell these cases apart. For example, key "k" with map {k -> a} gives a,
        // and key "z" gives null.
        if (h5UrlMap == null || h5UrlMap.isEmpty()) return null;
        return h5UrlMap.get(key);
    }

    public Map<String, String> getH5UrlMap() {
        return h5UrlMap;
    }

    public InviteFriendSettingVo getInviteFriendSettingVo() {
        return inviteFriendSettingVo;
    }

    public List<ResourceSiteListVo> getResourceSiteListVoList() {
        return resourceSiteListVoList;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * Only exactly 1 counts as full advert; 0, 2 or any other value give false.
     */
    public boolean isFullAdvert() {
        return fullAdvert == 1;
    }


    public void setH5PageUrlVo(H5PageUrlVoBean h5PageUrlVo) {
        this.h5PageUrlVo = h5PageUrlVo;
    }

    public void setH5UrlMap(Map<String, String> h5UrlMap) {
        this.h5UrlMap = h5UrlMap;
    }

    public void setInviteFriendSettingVo(InviteFriendSettingVo inviteFriendSettingVo) {
        this.inviteFriendSettingVo = inviteFriendSettingVo;
    }

    public void setResourceSiteListVoList(List<ResourceSiteListVo> resourceSiteListVoList) {
        this.resourceSiteListVoList = resourceSiteListVoList;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Nested holder of named page addresses and rule image addresses; its fields are public and
     * set directly, with no accessors or checks.
     */
    public static class H5PageUrlVoBean extends BaseModel{
        /**
         *  用户注册协议
         */
        public String registerAgreementUrl;
        /**
         * 帮助地址
         */
        public String helpUrl;
        /**
         * 关于我们地址
         */
        public String aboutUsUrl;
        /**
         * 用户协议地址
         */
        public String yssmUrl;

        /**
         * 邀请好友的地址
         */
        public String inviteFriendUrl;

        /**
         * 电话规则地址
         */
        public String ruleCallUrl;

        /**
         * 九宫格规则图片
         */
        public String ruleNineColorGrid;

        /**
         * 送卡规则图片
         */
        public String giveCard;

        /**
         * ‘请假’规则图片
         */
        public String askCard;

        public String project_file;

        /**
         * 大转盘规则图片
         */
        public String ruleBigTurntableUrl;

        /**
         * 拼图图片地址
         */
        public String configFileUrl;
    }

}
