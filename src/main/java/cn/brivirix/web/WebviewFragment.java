package cn.brivirix.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import web.navigation.UrlNavigator;
import web.offline.OfflineResourceLoader;

import wendu.dsbridge.DWebView;

/**
 * The web page: a DWebView with the app's JS bridge (JsApi, default namespace) that loads
 * pageUrl, or the rich text passed as "KEY_RTF_CONTENT". Pages of an offline H5 project are
 * served from the local copy when OfflineResourceLoader has one. Subclasses set pageUrl before
 * super.onActivityCreated, where the page is loaded.
 */
public class WebviewFragment extends Fragment {

    /**
     * The url to load (the "type_extra" argument).
     */
    public String pageUrl;
    public DWebView webView;
    public OnTitleChangeListener onTitleChangeListener;
    /**
     * For the offline loader, which runs on the WebView's request thread.
     */
    public Context appContext;

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        this.onTitleChangeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        appContext = inflater.getContext().getApplicationContext();
        FrameLayout layout = new FrameLayout(inflater.getContext());
        webView = new DWebView(inflater.getContext(), null);
        layout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.addJavascriptObject(new JsApi(getActivity()), null);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onTitleChangeListener != null) {
                    onTitleChangeListener.onReceivedTitle(view, title);
                }
            }
        });
        loadPage();
    }

    /**
     * Rich text wins over the url; with neither nothing is loaded.
     */
    public void loadPage() {
        Bundle args = getArguments();
        String richContent = args == null ? null : args.getString("KEY_RTF_CONTENT");
        if (!TextUtils.isEmpty(richContent)) {
            webView.loadDataWithBaseURL(null, richContent, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Lets the page consume a back press the web history does not; true when consumed. Nothing
     * is consumed by default, so the host closes.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        UrlNavigator.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    /**
     * App routes (WeChat, QQ...) go to UrlNavigator; http(s) stays in this page; any other
     * scheme is handed to the system. Requests are answered from the offline H5 copy first.
     */
    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }
            if (UrlNavigator.handleUrl(view.getContext(), url)) {
                return true;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            UrlNavigator.openExternalUrl(view.getContext(), url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = OfflineResourceLoader.getInstance()
                    .shouldInterceptRequest(appContext, view, request);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = OfflineResourceLoader.getInstance()
                    .interceptUrl(appContext, view, url);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    public interface OnTitleChangeListener {
        void onReceivedTitle(WebView view, String title);
    }
}
