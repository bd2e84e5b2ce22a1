/*
 * Loads a product list from MallApi and shows it in a RecyclerView, opening a product's detail URL
 * in WebViewActivity when it is tapped. One lazily created adapter is shared by the RecyclerView
 * and the request callback, so data set in the callback appears in the list. onCreate attaches the
 * adapter before calling loadProducts.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import app.mall.MallApi;

import cn.lanlelin.bytedance.mall.model.CPSResponse;
import cn.lanlelin.bytedance.mall.ui.adapter.ByteDanceMallListAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;
import cn.brivirix.web.WebViewActivity;

import com.zhang.library.adapter.callback.OnItemClickListener;

public class TestCPSActivity extends BaseEventActivity {
    /**
     * Null until getMallAdapter first runs; access it through that getter so the click listener is
     * always attached.
     */
    public ByteDanceMallListAdapter mallAdapter;

    /**
     * Creates the adapter and registers its item click listener only on the first call; later
     * calls return the same instance.
     */
    public final ByteDanceMallListAdapter getMallAdapter() {
        if (mallAdapter == null) {
            mallAdapter = new ByteDanceMallListAdapter();
            mallAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<CPSResponse.Product>() {
                @Override
                public void onItemClick(View view, CPSResponse.Product product, int position) {
                    WebViewActivity.start(TestCPSActivity.this, product.getDetail_url());
                }
            });
        }

        return mallAdapter;
    }

    public final void loadProducts() {
        // Requests with the fixed arguments 0 and 10; the callback writes into the shared adapter.
        MallApi.searchProducts(this, 0, 10, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                // A null response, a nonzero code or a null product list each end the callback
                // quietly, leaving the list as it was.
                if (object == null) {
                    return;
                }

                CPSResponse cpsResponse = (CPSResponse) object;
                if (cpsResponse.code != 0) {
                    return;
                }
                LogUtils.debug("LXHJ_TAG_TestCPSActivity", "onSuccessResponse ----> 请求商品列表成功");
                CPSResponse.ProductWrapper productWrapper = (CPSResponse.ProductWrapper) cpsResponse.data;
                if (productWrapper.products == null) {
                    return;
                }

                // Replaces the adapter's data with the returned products.
                getMallAdapter().getDataHolder().setDataList(productWrapper.products);
            }

            @Override
            public void onErrorResponse(ResponseBean object) {
                // Failures are only logged, with error code, description and raw JSON; the list is
                // not changed.
                LogUtils.debug("LXHJ_TAG_TestCPSActivity", "onErrorResponse ----> 请求商品列表失败" + (object.getErrorCode()) + " ->" + object.getErrorDesc());
                LogUtils.debug("LXHJ_TAG_TestCPSActivity", "onErrorResponse ----> 请求失败原因" + object.getResultJson());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_cps);

        RecyclerView recyclerView = findViewById(R.id.rv_shop);
        // The adapter is attached before loading, so the callback fills the adapter the list
        // already shows.
        recyclerView.setAdapter(getMallAdapter());

        loadProducts();
    }
}
