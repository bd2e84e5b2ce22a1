package cn.pribebex.dailyexpress.data.model;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.lanlelin.quicklibrary.utils.ServerTime;

import web.navigation.UrlNavigator;

/**
 * 资源位: a picture shown at ad site adSiteId between startTime and endTime (epoch ms); a tap
 * opens linkUrl.
 */
public class ResourceSiteListVo extends BaseModel {

    /**
     * linkType: the link opens in the system browser.
     */
    public static final int LINK_TYPE_BROWSER = 2;

    public int id;
    public int adSiteId;
    public String title;
    public String pic;
    public int linkType;
    public String linkUrl;
    public long startTime;
    public long endTime;

    public int getId() {
        return id;
    }

    public int getAdSiteId() {
        return adSiteId;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Whether the server time is inside [startTime, endTime]; a 0 bound is open.
     */
    public boolean isCurrentTime() {
        long now = ServerTime.getInstance().getTime();
        return (startTime <= 0 || startTime <= now) && (endTime <= 0 || now <= endTime);
    }

    /**
     * Opens the link: app schemes go through UrlNavigator, browser links to the system browser,
     * the rest to the app's web page.
     */
    public void onClick(Activity activity) {
        if (activity == null || TextUtils.isEmpty(linkUrl)) {
            return;
        }
        if (UrlNavigator.handleUrl(activity, linkUrl)) {
            return;
        }
        if (linkType == LINK_TYPE_BROWSER) {
            UrlNavigator.openExternalUrl(activity, linkUrl);
        } else {
            UrlNavigator.openWebView(activity, linkUrl);
        }
    }
}
