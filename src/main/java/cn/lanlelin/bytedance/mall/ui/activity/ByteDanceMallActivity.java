/*
 * Shows one screen of mall products and turns a tap on a product's exchange view into an external
 * deeplink. onCreate reads the source extra, attaches a lazily built adapter, then requests the
 * product list; a code-0 response with a non-null product list goes to that same adapter. The
 * click listener, installed once with the adapter, requests a link for the tapped product and
 * opens the returned deeplink only when a specific app package is installed.
 */
package cn.lanlelin.bytedance.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.mall.MallApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import cn.lanlelin.bytedance.mall.model.CPSResponse;
import cn.lanlelin.bytedance.mall.ui.adapter.ByteDanceMallListAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;

import com.zhang.library.adapter.callback.OnItemViewClickListener;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import java.util.List;

/**
 * 在线商城
 */
public class ByteDanceMallActivity extends BaseEventActivity {

    /**
     * Static and written by every start() call. Each screen sends the source carried in its own
     * intent with its link requests.
     */
    public static String source;
    /**
     * Writes the same value to the static field and the intent extra; the new screen reads the
     * extra, so a later start() that overwrites the static does not change an already open
     * screen's screenSource.
     */
    public static void start(Context context, String source) {
        ByteDanceMallActivity.source = source;
        context.startActivity(new Intent(context, ByteDanceMallActivity.class).putExtra("source", source));
    }

    /**
     * Read from the intent in onCreate and sent with every link request; null when the extra is
     * absent.
     */
    private String screenSource;

    public ByteDanceMallListAdapter listAdapter;

    /**
     * Builds the adapter and its click listener on the first call only, so setupRecyclerView and
     * the list callback share one instance and the listener is registered once.
     */
    public final ByteDanceMallListAdapter ensureAdapter() {
        if (null == listAdapter) {
            listAdapter = new ByteDanceMallListAdapter();
            listAdapter.getClickHelper().setOnItemViewClickListener(new OnItemViewClickListener<CPSResponse.Product>() {
                @Override
                public void onItemViewClick(View view, CPSResponse.Product data, int pos) {
                    // Only taps on the exchange view trigger a link request; taps on other item
                    // views are ignored.
                    if (view.getId() == R.id.view_click_exchange) {
                        MallApi.requestProductLink(ByteDanceMallActivity.this, data.getDetail_url(), data.getExt(), screenSource, new ResponseCallback() {
                            @Override
                            public void onErrorResponse(ResponseBean errorBean) {
                                ToastUtils.show("跳转失败，请重试");
                            }

                            @Override
                            public void onSuccessResponse(Object response) {
                                // Unlike the list callback, cps.code is not checked here; a null
                                // response or payload simply does nothing.
                                if (null == response) {
                                    return;
                                }
                                CPSResponse cps = (CPSResponse) response;
                                if (null == cps.data) {
                                    return;
                                }
                                // Unchecked cast: the payload must be CoverLinkData for this
                                // request or a ClassCastException is thrown.
                                CPSResponse.CoverLinkData data = (CPSResponse.CoverLinkData) cps.data;
                                String dyDeeplink = data.getDyDeeplink();
                                LogUtils.debug("LXHJ_TAG_ByteDanceMallActivity", "onSuccessResponse ----> " + dyDeeplink);
                                if (!TextUtils.isEmpty(dyDeeplink)) {
                                    // A null or empty deeplink gives no feedback; otherwise the
                                    // link opens only when the package is installed, and a toast
                                    // asks the user to install it first.
                                    if (AppNameUtils.isAppInstalled(ByteDanceMallActivity.this, "com.ss.android.ugc.aweme")) {
                                        AppNameUtils.openUrl(ByteDanceMallActivity.this.context, dyDeeplink);
                                    } else {
                                        ToastUtils.show("请先安装抖音后再进行抢购");
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
        return listAdapter;
    }

    public final void loadData() {
        requestProductList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupRecyclerView looks up rv_mall_list, or findViewById
        // returns null.
        setContentView(R.layout.activity_byte_dance_mall);
        screenSource = getIntent().getStringExtra("source");
        setupImmersive();
        setupRecyclerView();
        // Runs after the adapter is attached, so the list callback fills the adapter already on
        // screen.
        loadData();
    }

    public final void setupImmersive() {
        DisplayUtils.setupImmersiveWindow(this);
        DisplayUtils.setupStatusBar(this);
    }

    public final void setupRecyclerView() {
        RecyclerView recycler_view_mall_list = findViewById(R.id.rv_mall_list);
        final ByteDanceMallListAdapter adapter = ensureAdapter();
        recycler_view_mall_list.setAdapter(adapter);
    }

    public final void requestProductList() {
        LoadingUtil.show(this, false);
        // The arguments are fixed, so every call sends the same request; the loading indicator
        // shown above is dismissed in both callbacks.
        MallApi.searchProducts(this, 0, 20, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean errorBean) {
                LoadingUtil.dismiss();
                // Failures are only logged; the list stays as it was and the user sees no message.
                LogUtils.debug("LXHJ_TAG_ByteDanceMallActivity", "onErrorResponse ---->" + " 请求商品列表失败"
                        + errorBean.getErrorCode() + " ->" + errorBean.getErrorDesc());
                LogUtils.debug("LXHJ_TAG_ByteDanceMallActivity", "onErrorResponse ---->" + " 请求失败原因"
                        + errorBean.getResultJson());
            }

            @Override
            public void onSuccessResponse(Object response) {
                LoadingUtil.dismiss();
                // Each guard below returns quietly, leaving the list unchanged: a null response, a
                // nonzero code, a null wrapper or a null product list.
                if (null == response) {
                    return;
                }
                CPSResponse cps = (CPSResponse) response;
                if (0 != cps.code) {
                    return;
                }
                LogUtils.debug("LXHJ_TAG_ByteDanceMallActivity", "onSuccessResponse ---->" + " 请求商品列表成功");
                CPSResponse.ProductWrapper wrapper = (CPSResponse.ProductWrapper) cps.data;
                if (null == wrapper) {
                    return;
                }
                List<CPSResponse.Product> products = wrapper.products;
                if (null == products) {
                    return;
                }
                // ensureAdapter returns the instance already attached in setupRecyclerView rather
                // than a new one.
                final ByteDanceMallListAdapter adapter = ensureAdapter();
                adapter.getDataHolder().g(products);
            }
        });
    }
}
