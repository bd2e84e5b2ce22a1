/*
 * Shows a paged list fetched from the network inside a pull-to-refresh RecyclerView.
 * Pull-to-refresh and refreshData both request page 1 with isRefresh true. Reaching the end of the
 * list asks for page + 1 with isRefresh false. Each successful response goes to the base class's
 * applyList, and each failure goes to handleError. updateAdapter creates DataAdapter on its first
 * call and afterwards only passes dataList to it, so the base class and the view share one adapter
 * instance through recyclerAdapter.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import app.api2.AppApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.adapter.DataAdapter;
import cn.pribebex.dailyexpress.ui.fragment.base.UIRecyclerFragment;
import cn.pribebex.dailyexpress.ui.widget.ItemDivider;

import java.util.List;

/**
 * 列表，数据来自网络
 */
public class DatasFragment extends UIRecyclerFragment {

    public DataAdapter adapter;

    /**
     * 获取数据
     *
     */
    public final void requestData(final boolean isRefresh, int page) {
        // page and requestUrl are not declared in this class; requestUrl is passed through
        // unchanged, so the endpoint is whatever the base class holds.
        AppApi.getDataList(context, page, requestUrl, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto responseDto = (AppResponseDto) response;

                // A null DTO is forwarded as a null list instead of being dropped, and data is
                // cast to a raw List without checking its element type.
                applyList(isRefresh, responseDto == null ? null : (List) responseDto.data);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                handleError(responseBean);
            }
        });
    }

    public final void requestFirstPage() {
        requestData(true, 1);
    }

    /**
     * 更新数据源
     */
    @Override
    public void updateAdapter() {
        // The first call creates the adapter and registers it with both the base class and the
        // view; later calls only push the current dataList into that same adapter.
        if (adapter == null) {
            adapter = new DataAdapter(dataList);
            recyclerAdapter = adapter;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(dataList);
        }
    }

    @Override
    public void refreshData() {
        // 刷新第一页
        requestFirstPage();
    }

    @Override
    public void initView() {
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.rv_item_divider1px));
        // Example: once page 3 is the current page, reaching the end requests page 4 with
        // isRefresh false, marking it as a continuation rather than a refresh.
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // 加载第二页、第三页。。。
                requestData(false, page + 1);
            }
        });


        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // Same request as refreshData, page 1 as a refresh, wired directly to the swipe gesture.
        swipeRefresh.setOnRefreshListener(() -> {
            // 刷新第一页
            requestData(true, 1);
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyleview_notitlebar_white;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("type_extra");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
