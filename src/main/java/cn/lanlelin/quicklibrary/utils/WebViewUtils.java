package cn.lanlelin.quicklibrary.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set-up shared by the web pages.
 */
public class WebViewUtils {

    /**
     * Turns on what the H5 pages need: JavaScript, DOM storage, wide viewports, and
     * http images on https pages.
     */
    public static void init(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
