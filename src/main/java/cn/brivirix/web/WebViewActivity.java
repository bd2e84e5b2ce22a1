/*
 * Hosts one NormalWebFragment under a title bar, opened either with a URL through start or with a
 * title and rich content through startRichText. onCreate reads the intent extras into fields,
 * builds the views and adds the fragment. It then hides the title bar when WebUrlUtils says the
 * URL hides it or KEY_HIDE_TITLE is set. The title shown comes from the fragment's title callback,
 * falling back to the title extra. Back presses first walk back through the web history, then let
 * the fragment handle them, and only then finish.
 */
package cn.brivirix.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.lanlelin.quicklibrary.utils.ViewUtils;
import cn.lanlelin.quicklibrary.utils.WebUrlUtils;

import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import wendu.dsbridge.R;

public class WebViewActivity extends BaseActivity {
    /**
     * 点击右上角事件，上级界面需要先设置此监听
     */
    public static RightClickListener rightClickListener;
    // 右上角文字
    public TextView rightTextView;
    /**
     * 原本网页中标题，其实就是原native App中提供标题，
     * 这里必须使用者自己填写，这里只作判断使用
     */
    public String titleExtra;
    public TextView titleView;
    public WebviewFragment webFragment;
    /**
     * Comes from the weburl extra; it is null when the screen was opened through startRichText.
     */
    public String webUrl;
    /**
     * Passed on to the fragment only when it is not empty.
     */
    public String richContent;

    /**
     * Comes from KEY_HIDE_TITLE and defaults to false.
     */
    public boolean hideTitle;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("weburl", url);
        context.startActivity(intent);
    }

    /**
     * No weburl is set, so the fragment gets a null type_extra plus the rich content.
     */
    public static void startRichText(Context context, String titleExtra, String richContent) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY_RTF_TITLE", titleExtra);
        intent.putExtra("KEY_RTF_CONTENT", richContent);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView and parseIntent: it looks up views in the layout, and
     * initFragment reads webUrl and richContent.
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_title);
        rightTextView = findViewById(cn.pribebex.dailyexpress.R.id.tv_right);
        rightTextView.setOnClickListener(this);

        findViewById(cn.pribebex.dailyexpress.R.id.iv_back).setOnClickListener(this);

        initFragment();
    }

    public final void initFragment() {
        webFragment = new NormalWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_extra", webUrl);
        if (!TextUtils.isEmpty(richContent)) {
            bundle.putString("KEY_RTF_CONTENT", richContent);
        }
        webFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(cn.pribebex.dailyexpress.R.id.fragment_container, webFragment);
        transaction.commit();

        webFragment.setOnTitleChangeListener(new WebviewFragment.OnTitleChangeListener() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title extra is used only when the page title is empty, e.g. title "" with
                // extra "Rules" shows "Rules"; with no extra, the empty page title is shown.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(getExtraTitle(WebViewActivity.this))) {
                    titleView.setText(getExtraTitle(WebViewActivity.this));
                } else {
                    titleView.setText(title);
                }
            }
        });
    }

    public static String getExtraTitle(WebViewActivity webViewActivity) {
        return webViewActivity.titleExtra;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the fragment once it exists.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        // Taps on the right text go to the static listener; every other click, including the back
        // icon, goes to BaseActivity.
        if (v.getId() == cn.pribebex.dailyexpress.R.id.tv_right) {
            if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.pribebex.dailyexpress.R.layout.activity_fragment_webview);
        initStatusBar(false);
        // Fields must be read from the intent before initViews, because the fragment arguments are
        // built from them.
        parseIntent();
        initViews();
        initData();

        /** 隐藏标题栏 */
        ViewUtils.setVisible(findViewById(cn.pribebex.dailyexpress.R.id.titlebar), !WebUrlUtils.hidesTitleBar(webUrl) && !hideTitle);
    }

    public final void initData() {

    }

    @Override
    public void onDestroy() {
        // Clearing the static listener here stops it from outliving this screen.
        if (rightClickListener != null) {
            rightClickListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key-down; both this path and onBackPressed go through
        // handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing before the fragment exists. Otherwise it tries web history first, then the
     * fragment's own back handling, and finishes only if neither used the press.
     */
    public final void handleBack() {
        if (webFragment == null) {
            return;
        }
        if (webFragment.canGoBack()) {
            webFragment.goBack();
        } else {
            if (!webFragment.handleBackPressed()) {
                finish();
            }
        }
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        // Any missing extra leaves its field null, and a missing KEY_HIDE_TITLE leaves hideTitle
        // false.
        webUrl = intent.getStringExtra("weburl");
        intent.getStringExtra("rightText");
        titleExtra = intent.getStringExtra("KEY_RTF_TITLE");
        richContent = intent.getStringExtra("KEY_RTF_CONTENT");

        hideTitle = intent.getBooleanExtra("KEY_HIDE_TITLE", false);
    }

    /**
     * Set it on the static rightClickListener field; it is called when the right-hand text is
     * tapped.
     */
    public interface RightClickListener {
        /**
         * 点击事件，可以进行相应回调
         */
        void onRightClick();
    }
}
