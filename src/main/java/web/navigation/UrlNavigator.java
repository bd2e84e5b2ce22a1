/*
 * Helpers for web pages: spotting point URLs, tearing down a DWebView, intercepting app schemes
 * and opening screens or external handlers. handleUrl returns true when it has dealt with the url
 * itself and false to leave it to the caller.
 */
package web.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.global.GalleryWriter;

import cn.brivirix.web.WebViewActivity;

import wendu.dsbridge.DWebView;

public class UrlNavigator {

    /**
     * A plain, case-sensitive substring test, so any url containing point matches, such as one
     * with appointment in its path; a null url throws NullPointerException.
     */
    public static boolean isPointUrl(String url) {
        String[] pointUrl = {
                   "point"
        };
        boolean isContains = false;
        for (int i = 0; i < pointUrl.length; i++) {
             if(url.contains(pointUrl[i].trim())){
                 isContains = true;
             }
        }
        return isContains;
    }

    public static void destroyWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        webView.A(null);
        // The view is detached from its parent and stripped of its client and JavaScript before
        // destroy, which runs last; any error from destroy is swallowed.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViewsInLayout();
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        try {
            webView.destroy();
        } catch (Throwable ex) {

        }
    }
    public static boolean handleUrl(Context context, String url) {
        if (url.startsWith("weixin://")) {
            // The weixin scheme is handled only while GalleryWriter reports available; otherwise
            // false is returned.
            if (!GalleryWriter.getInstance().isAvailable()) {
                return false;
            }
            openExternalUrl(context, url);
            return true;
        }
        // QQ schemes only open the QQ app
        if (url.startsWith("mqqapi://") || url.startsWith("mqq://") || url.startsWith("mqqmdpass://")
                || url.startsWith("mqqwpa://") || url.startsWith("mqqopensdkapi://") || url.startsWith("mqqflyticket://")
                || url.startsWith("wtloginmqq://") || url.startsWith("imto://") || url.startsWith("mqqvoipivr://")
                || url.startsWith("mqqverifycode://") || url.startsWith("qqlitemqqdevlock://") || url.startsWith("qapp://")) {
            // The url itself is discarded: the app is only launched, or a toast is shown when its
            // package is not installed.
            openQq(context);
            return true;
        }
        // Only this exact http prefix is handed to AppNameUtils.openUrl in place of being loaded.
        if (url.startsWith("http://a.app.qq.com/o/simple.jsp")) {
            AppNameUtils.openUrl(context, url);
            return true;
        }
        return false;
    }

    public static void openQq(Context context) {
        if(AppNameUtils.isAppInstalled(context,"com.tencent.mobileqq")){
            AppNameUtils.launchApp(context, "com.tencent.mobileqq");
        } else {
            ToastUtils.show("您未安装QQ");
        }

    }

    /**
     * Fires an ACTION_VIEW intent for the url; failures, such as no app handling the scheme, are
     * ignored.
     */
    public static void openExternalUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ve) {

        }
    }

    public static void openWebView(Context context, String url) {
        WebViewActivity.start(context, url);
    }

    public static void openWebViewWithTitle(Context context, String url, String title) {
        WebViewActivity.startRichText(context, url, title);
    }
}
