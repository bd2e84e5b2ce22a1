/*
 * Full-screen promotional dialog that shows a configured image. A tap on the image opens the
 * configured jump address in an embedded DWebView, downloads or launches a target APK, or, once
 * paid, prompts installation. bindLeadInto must run after initViews: it stores the config, loads
 * the image, builds the web view only when a jump address is set, hides the close button for three
 * seconds and queries paid status from the server. onPayResult sets paid and reported, which steer
 * later taps and whether closing sends a cancel report. onDismiss tears down the delayed task,
 * EventBus registration, download observer, bridge and web view.
 */
package app.drainage.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.DownloadUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.drainage.api.LeadIntoApi;
import app.drainage.bridge.DrainageJsApi;
import app.drainage.callback.ProgressListener;
import app.drainage.download.DownloadState;
import app.drainage.DrainageHelper;
import app.drainage.lead.LeadIntoManager;
import app.drainage.download2.DownloadProgressObserver;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import app.global.DebugLog;
import app.global.ImageLoader;
import web.navigation.UrlNavigator;
import web.offline.OfflineResourceLoader;

import cn.lanlelin.drainage.event.DrainageApkEvent;
import cn.lanlelin.drainage.model.CfgLeadIntoVo;
import cn.lanlelin.drainage.model.LeadIntoPopupVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

import com.zhang.library.view.XMAutoHeightImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

public class PictureDrainageDialog extends BaseDialog implements ProgressListener {

    /**
     * Tapping it triggers openJumpAddress; its picture comes from the config's image address.
     */
    public XMAutoHeightImageView bgImage;

    /**
     * Hidden on bind and revealed later by showCloseTask or showFallbackView; tapping it reports a
     * cancel unless a result was already reported, then dismisses.
     */
    public ImageView closeButton;

    /**
     * Hosts the web view; its visibility decides whether back presses walk web history.
     */
    public FrameLayout webContainer;

    /**
     * Created in initWebView only when the config has a jump address.
     */
    public DWebView webView;

    /**
     * Created with this dialog as its target; destroyed and cleared on dismiss.
     */
    public DrainageJsApi jsBridge;

    /**
     * Set by bindLeadInto; most methods dereference it, so they expect bind to have run first.
     */
    public CfgLeadIntoVo leadIntoVo;

    /**
     * Built lazily by getWebViewClient and cleared on dismiss; non-null means it was installed on
     * the web view.
     */
    public WebViewClient webViewClient;

    public WebChromeClient webChromeClient;

    /**
     * 引流管对应的跳转网址
     */
    public String jumpUrl;

    /**
     * Observer for the current download id; this dialog is its progress listener and it is
     * unregistered on dismiss.
     */
    public DownloadProgressObserver downloadTask;

    /**
     * 用户是否已支付
     */
    public boolean paid;

    /**
     * 是否已上报过结果，已上报则关闭时不再上报
     */
    public boolean reported;

    /**
     * Posted with a 3000 ms delay from bindLeadInto and removed when the jump address opens or the
     * dialog dismisses.
     */
    public final Runnable showCloseTask = new Runnable() {
        @Override
        public void run() {
            closeButton.setVisibility(View.VISIBLE);
        }
    };

    public PictureDrainageDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity);
        // Back key and outside touches cannot close the dialog until a jump address opens.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Balanced by the unregister in onDismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_picture_drainage;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        // Views are looked up here, so bindLeadInto and the click handlers rely on initViews
        // having run.
        bgImage = findViewById(R.id.iv_bg);
        closeButton = findViewById(R.id.iv_close);
        webContainer = findViewById(R.id.fl_container);

        bgImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Maps the primary SSL error to a localized message and appends a continue-anyway tip. Confirm
     * calls handler.proceed and cancel calls handler.cancel.
     */
    public final void showSslErrorDialog(WebView view, final SslErrorHandler handler, SslError error) {
        Activity activity = getOwnerActivity();
        String message = "";
        // Unknown error codes fall to the generic invalid-certificate message.
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                message = activity.getString(R.string.common_browser_ssl_date_invalid);
                break;
            case SslError.SSL_EXPIRED:
                message = activity.getString(R.string.common_browser_ssl_expired);
                break;
            case SslError.SSL_IDMISMATCH:
                message = activity.getString(R.string.common_browser_ssl_idmismatch);
                break;
            case SslError.SSL_NOTYETVALID:
                message = activity.getString(R.string.common_browser_ssl_notyetvalid);
                break;
            case SslError.SSL_UNTRUSTED:
                message = activity.getString(R.string.common_browser_ssl_untrusted);
                break;
            default:
                message = activity.getString(R.string.common_browser_ssl_invalid);
        }

        message += activity.getString(R.string.common_browser_continue_anyway_tip);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.global_general_confirm),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
        builder.setNegativeButton(activity.getString(R.string.global_general_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 处理 Referer
     */
    public final Map<String, String> buildRefererHeaders() {
        String url = jumpUrl;
        Map<String, String> extraHeaders = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            StringBuilder refer = new StringBuilder();
            refer.append(uri.getScheme())
                .append("://")
                .append(uri.getHost());
            String referer = refer.toString();

            extraHeaders.put("Referer", referer);
            LogUtils.debug("Referer: " + referer);
        }
        return extraHeaders;
    }

    public final WebChromeClient getChromeClient() {
        // Created once and reused; it only logs the user agent when a page title arrives.
        if (null == webChromeClient) {
            webChromeClient = new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    LogUtils.debug("UserAgent: " + view.getSettings().getUserAgentString());
                }
            };
        }
        return webChromeClient;
    }

    public final WebViewClient getWebViewClient() {
        if (null == webViewClient) {
            webViewClient = new WebViewClient() {

                /**
                 * 证书错误时，由用户选择是否继续访问。
                 */
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    showSslErrorDialog(view, handler, error);
                }

                /**
                 * apk 链接直接下载，非 http & https 协议的 Url 交由外部处理
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.debug("shouldOverrideUrlLoading url: " + url);
                    // Order matters: the app's navigator handles the URL first, then .apk links go
                    // to the downloader, then http(s) loads in place with the Referer header, and
                    // anything else opens externally. Every branch returns true.
                    if (UrlNavigator.handleUrl(context, url)) {
                        return true;
                    }

                    if (url.endsWith(".apk")) {
                        DownloadUtils.startDownload(context, url);
                        return true;
                    }
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        // Loading manually instead of returning false is what attaches the Referer
                        // header.
                        view.loadUrl(url, buildRefererHeaders());
                        return true;
                    }
                    AppNameUtils.openUrl(context, url);
                    return true;

                }

                /**
                 * 优先返回离线资源
                 */
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // The offline bundle wins; a null response falls back to the normal network
                    // load.
                    WebResourceResponse response = OfflineResourceLoader.getInstance()
                        .shouldInterceptRequest(context.getApplicationContext(), view, request);
                    if (response != null) {
                        return response;
                    }
                    return super.shouldInterceptRequest(view, request);
                }

                /**
                 * 优先返回离线资源
                 */
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // String-URL variant with the same offline-first fallback.
                    WebResourceResponse response = OfflineResourceLoader.getInstance()
                        .interceptUrl(context.getApplicationContext(), view, url);
                    if (response != null) {
                        return response;
                    }
                    return super.shouldInterceptRequest(view, url);
                }
            };
        }
        return webViewClient;
    }

    public final void initWebView() {
        // Created against the owner activity and sized to fill its container (-1 is MATCH_PARENT).
        webView = new DWebView(getOwnerActivity(), null);
        webContainer.addView(webView, new FrameLayout.LayoutParams(-1, -1));

        jsBridge = new DrainageJsApi(this);
        webView.addJavascriptObject(jsBridge, null);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getChromeClient());

        WebSettings settings = webView.getSettings();

        // Result is the default user agent followed by "AppClient <app version>/<fixed version>".
        String userAgent = String.format("%s %s", settings.getUserAgentString(),
            String.format("AppClient %s/%s", DebugLog.getAppVersion(context), "1.7.6"));
        settings.setUserAgentString(userAgent);

        // 启用缩放控制
        settings.setSupportZoom(true);
        // 让 WebView 能够使用 HTML5的viewport标签
        settings.setUseWideViewPort(true);
        // Remote debugging of web contents is on only for non-release builds.
        DWebView.setWebContentsDebuggingEnabled(!AppContext.isReleaseBuild());
    }

    /**
     * Hides the web area without removing it and shows the close button.
     */
    public void showFallbackView() {
        webContainer.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    public final void openJumpAddress() {
        // Once paid, a tap only shows the install prompt and goes no further.
        if (paid) {
            showInstallPrompt();
            return;
        }

        // Configs that need a download start downloadApk before the jump address is considered.
        boolean downloaded = leadIntoVo.needDownload() || paid;
        if (downloaded) {
            downloadApk();
            // 支付过之后，直接返回就好
            if (paid) {
                return;
            }
        }

        // 部分引流管无跳转地址，需要保证跳转地址有效
        if (!TextUtils.isEmpty(leadIntoVo.getJumpAddress())) {
            webContainer.setVisibility(View.VISIBLE);
            // Set before loadUrl so buildRefererHeaders derives the Referer from this address.
            jumpUrl = leadIntoVo.getJumpAddress();
            webView.loadUrl(leadIntoVo.getJumpAddress(), buildRefererHeaders());
            // 跳转后取消延迟显示关闭按钮，并隐藏关闭按钮
            AppContext.getHandler().removeCallbacks(showCloseTask);
            closeButton.setVisibility(View.GONE);
            // With the close button hidden, back and outside touches become the ways to close.
            setCancelable(true);
            // 此处设为true，设置点击area外仍能关闭
            setCanceledOnTouchOutside(true);
        }
    }

    public void downloadApk() {
        // Outside the internal channel, an already installed target app is launched instead of
        // downloaded.
        if (!AppContext.isInternalChannel() && DrainageHelper.isTargetAppInstalled()) {
            AppNameUtils.launchApp(getOwnerActivity(), "cn.fzcengyun.kquna");
            return;
        }
        String apkUrl = leadIntoVo.getInstallPackage();
        // An empty package URL only shows a toast.
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtils.show(AppContext.getString(R.string.drainage_download_url_empty));
            return;
        }

        // 已有下载任务时，尝试直接安装
        if (DownloadState.downloadId > 0L) {
            installDownloadedApk();
            return;
        }

        ToastUtils.show(AppContext.getString(R.string.drainage_download_start));
        // The new system download id is stored globally for later install lookups.
        DownloadState.downloadId = DownloadUtils.startDownload(getOwnerActivity(), apkUrl);
        downloadTask = DrainageHelper.registerDownloadObserver(DownloadState.downloadId);
        // The observer may be null; when present, progress callbacks come to this dialog.
        if (downloadTask != null) {
            downloadTask.setListener(this);
        }
    }

    public void onPayResult(int type, int payStatus, String transactionId) {
        // Marking reported stops the close button from sending a second report. payStatus 1 means
        // paid; for example, payStatus 2 leaves paid false and starts no download.
        reported = true;
        paid = payStatus == 1;
        reportEvent(type, payStatus, transactionId);
        // 已支付且引流管要求支付后下载时，立即开始下载
        if (leadIntoVo != null && leadIntoVo.needDownloadAfterPaid() && paid) {
            downloadApk();
        }
    }

    public final void checkPaidStatus(CfgLeadIntoVo leadIntoVo) {
        // A null config skips the query entirely.
        if (leadIntoVo == null) {
            return;
        }

        // Each successful reply counts one lead trigger through LeadIntoManager, which also
        // increments the user's lead count, before paid is read. Errors are ignored and leave paid
        // unchanged.
        LeadIntoApi.queryLeadIntoPopup(AppContext.getContext(), leadIntoVo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (PictureDrainageDialog.this.leadIntoVo != null) {
                    // 记录一次引流触发
                    LeadIntoManager.getInstance().triggerLeadInto(PictureDrainageDialog.this.leadIntoVo);
                }
                if (response != null) {
                    // The reply is cast to an AppResponseDto whose data carries the popup info;
                    // missing data counts as unpaid.
                    AppResponseDto<LeadIntoPopupVo> rsp = (AppResponseDto) response;
                    LeadIntoPopupVo leadIntoPopupVo = rsp.data;
                    paid = leadIntoPopupVo != null && leadIntoPopupVo.hasPaid();
                    if (paid && PictureDrainageDialog.this.leadIntoVo != null
                            && PictureDrainageDialog.this.leadIntoVo.needDownloadAfterPaid()) {
                        downloadApk();
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    public final void reportEvent(int type, int payStatus, String transactionId) {
        // Sends the type, pay status and transaction id for the current config; both callbacks
        // ignore the result.
        LeadIntoApi.reportEscalation(getOwnerActivity(), leadIntoVo.getId(), type, payStatus, transactionId,
            new ResponseCallback() {
                @Override
                public void onErrorResponse(ResponseBean responseBean) {
                }

                @Override
                public void onSuccessResponse(Object response) {
                }
            });
    }

    public void bindLeadInto(CfgLeadIntoVo leadIntoVo) {
        this.leadIntoVo = leadIntoVo;
        String imageUrl = leadIntoVo.getImageAddress();
        ImageLoader.load(bgImage.getContext(), imageUrl, bgImage);
        // The web view is built only for configs that have a jump address.
        if (!TextUtils.isEmpty(leadIntoVo.getJumpAddress())) {
            initWebView();
        }

        closeButton.setVisibility(View.GONE);

        // The close button stays hidden for 3 seconds unless a jump opens first.
        AppContext.getHandler().postDelayed(showCloseTask, 3000L);
        // Paid status arrives asynchronously, so a tap before the reply is handled as unpaid.
        checkPaidStatus(leadIntoVo);
    }

    public final void showInstallPrompt() {
        // The prompt has only a confirm button (cancel text null) plus close. Confirming reruns
        // downloadApk, which launches, installs or starts a download depending on state.
        TipDialog tipDialog = new TipDialog(getOwnerActivity());
        tipDialog.setContent("\n" + "请安装示例App后领取福利！");
        tipDialog.setConfirmText("立即领取");
        tipDialog.setCancelText(null);
        tipDialog.showCloseButton();
        tipDialog.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                downloadApk();
            }
        });
        tipDialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bg:
                openJumpAddress();
                break;
            case R.id.iv_close:
                // A close without a prior pay result reports type 0 with status 2; after
                // onPayResult no second report is sent.
                if (!reported) {
                    reportEvent(0, 2, null);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the page is shown, back walks its history first. At the first page, or with the
        // web area hidden, normal dialog back handling runs, and that closes the dialog only after
        // setCancelable(true).
        if (webContainer.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Teardown order: stop the delayed close task, stop events, refresh this config's drainage
        // settings, drop the observer and bridge, then detach and destroy the web view.
        AppContext.getHandler().removeCallbacks(showCloseTask);
        EventBus.getDefault().unregister(this);
        DrainageHelper.fetchDrainageConfigOfType(leadIntoVo.getId());

        if (downloadTask != null) {
            DrainageHelper.unregisterDownloadObserver(downloadTask);
        }

        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }

        // Detached from the container before its clients are cleared and it is destroyed.
        webContainer.removeView(webView);

        if (null != webViewClient) {
            webView.setWebViewClient(null);
            webViewClient = null;
        }

        if (null != webChromeClient) {
            webView.setWebChromeClient(null);
            webChromeClient = null;
        }

        UrlNavigator.destroyWebView(webView);
        webView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Only APK events matter; other BaseEvent types are ignored.
        if (!(event instanceof DrainageApkEvent)) {
            return;
        }

        String packageName = event.getType();
        // When the event names the target package, this config's drainage settings are refreshed,
        // as on dismiss.
        if ("cn.fzcengyun.kquna".equals(packageName)) {
            DrainageHelper.fetchDrainageConfigOfType(leadIntoVo.getId());
        }
    }

    @Override
    public void onProgress(float percentage) {

    }

    /**
     * 安装已下载的APK文件[点击进行安装]
     */
    public final void installDownloadedApk() {
        // Looks up the file for the stored download id. If it is not there yet, the user is told
        // to wait.
        File apk = DownloadUtils.getDownloadFile(getOwnerActivity(), DownloadState.downloadId);
        if (apk != null && apk.exists()) {
            DownloadUtils.installApk(getOwnerActivity(), apk);
        } else {
            ToastUtils.show(AppContext.getString(R.string.drainage_download_wait_downloading));
        }
    }
}
