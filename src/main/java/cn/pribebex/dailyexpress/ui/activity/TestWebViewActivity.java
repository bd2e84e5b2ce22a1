/*
 * A web debugging screen with an address field and an embedded DWebView that has a JsApi bridge,
 * link routing, title sync and an extended user agent. onCreate inflates the layout into a
 * LayoutHolder, sets it as content, then calls setupWebView, which reads every view from that
 * holder. The Enter button does not load into the embedded view: it hands the address to
 * UrlNavigator.openWebView.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.global.DebugLog;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.DownloadUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import web.navigation.UrlNavigator;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.brivirix.web.JsApi;

import wendu.dsbridge.DWebView;

public class TestWebViewActivity extends BaseActivity {

    /**
     * Set in onCreate before setupWebView, which, like onClick, dereferences it.
     */
    public LayoutHolder holder;

    public static void start(Context context) {
        Intent intent = new Intent(context, TestWebViewActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent is what the InflateParams suppression covers.
        View rootView = getLayoutInflater().inflate(
                R.layout.activity_test_webview_activity, null);
        holder = new LayoutHolder(rootView);
        setContentView(holder.rootView);
        UiUtils.setTransparentStatusBar(activity);
        // Unlike the main test screen, this one uses dark status bar icons.
        UiUtils.setStatusBarDarkMode(true, activity);
        setupWebView();
    }

    public final void setupWebView() {
        DisplayUtils.fitStatusBar(holder.titleLayout);
        // JsApi is registered with no namespace, so its methods are exposed to page scripts at the
        // top level.
        holder.webView.addJavascriptObject(new JsApi(activity), null);
        holder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Order decides the route: the app router first, then .apk download, then http(s)
                // loaded here, else handed to the system. Every branch returns true, so the
                // WebView never loads a link by its own default; for example an https link ending
                // in .apk that the router does not take is downloaded, not loaded.
                if (UrlNavigator.handleUrl(TestWebViewActivity.this.context, url)) {
                    //优先交由路由器处理
                    return true;
                }

                if (url.endsWith(".apk")) {
                    //普通下载
                    DownloadUtils.startDownload(TestWebViewActivity.this.activity, url);
                    return true;
                } else if (url.startsWith("http://") ||
                        url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }

                //交给系统去决定吧
                AppNameUtils.openUrl(TestWebViewActivity.this.context, url);
                return true;
            }
        });
        holder.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps the title bar in step with the page title.
                holder.titleView.setText(title);
            }
        });
        WebSettings webSettings = holder.webView.getSettings();
        // The system user agent is kept at the front, and a marker, the app name from DebugLog and
        // a fixed version string are appended.
        String originalUa = webSettings.getUserAgentString();
        String uaTemplate = "%s Lumora %s/%s";
        String customUA = String.format(uaTemplate,
                originalUa, DebugLog.getAppName(context), "1.7.6");
        webSettings.setUserAgentString(customUA);
        webSettings.setUseWideViewPort(true);
        // Static call: it enables remote debugging for every web view in the process, not just
        // this one.
        DWebView.setWebContentsDebuggingEnabled(true);

        holder.backButton.setOnClickListener(this);
        holder.enterButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_enter: {
                String url = holder.urlInput.getText().toString();
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    url = "http://" + url;
                    holder.urlInput.setText(url);
                }

                UrlNavigator.openWebView(context, url);
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    public static final class LayoutHolder {
        public View rootView;
        public EditText urlInput;
        public Button enterButton;
        public ConstraintLayout titleLayout;
        public TextView titleView;
        public ImageView backButton;
        public DWebView webView;

        /**
         * Finds each view once by id; urlInputLayout is looked up but not stored.
         */
        public LayoutHolder(View rootView) {
            this.rootView = rootView;
            urlInput = rootView.findViewById(R.id.et_input);
            enterButton = rootView.findViewById(R.id.btn_enter);
            ConstraintLayout urlInputLayout = rootView.findViewById(R.id.layout_url_input);
            titleView = rootView.findViewById(R.id.tv_title);
            backButton = rootView.findViewById(R.id.iv_back);
            titleLayout = rootView.findViewById(R.id.layout_title);
            webView = rootView.findViewById(R.id.web_view);
        }
    }
}
