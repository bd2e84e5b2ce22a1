/*
 * Lists the user's compound records in a paged RecyclerView with pull-to-refresh and load-more,
 * built on UIRecyclerViewActivity. Both gestures go to loadPage, which posts a page query through
 * AppApi.getExchangeList and hands the returned list to showList. updateAdapter creates or
 * refreshes the adapter from the shared dataList. Tapping a record submits its id to
 * MallExchangeHelper.exchangeMultiple, and a successful exchange reloads from the first page.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.mall.exchange.MallExchangeHelper;
import app.api2.AppApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.GoodsCompoundRecordListVo;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.data.model.ParameterDto;
import cn.pribebex.dailyexpress.ui.activity.base.UIRecyclerViewActivity;
import cn.pribebex.dailyexpress.ui.adapter.CombindRecordAdapter;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：合成列表界面
 *
 */

public class CombindRecordsActivity extends UIRecyclerViewActivity {
    /**
     * Created on the first updateAdapter call and reused afterwards.
     */
    public CombindRecordAdapter adapter;
    public TitleNavigationbar titleBar;
    /**
     * Shown only for an empty first page; loadPage sets its visibility.
     */
    public View emptyView;

    public static void start(Context context) {
        Intent intent = new Intent(context, CombindRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combind_records);
        initViews();
        // Runs after initViews because loadPage's callback uses emptyView and the list views set
        // there.
        loadInitialData();
    }

    public void loadInitialData() {
        refresh();
    }

    @Override
    public void updateAdapter() {
        // The first call builds the adapter and also stores it in recyclerAdapter for the base
        // class. Later calls only pass in the current dataList.
        if (adapter == null) {
            adapter = new CombindRecordAdapter(dataList);
            recyclerAdapter = adapter;
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new CombindRecordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, GoodsCompoundRecordListVo item) {
                    // Wraps the single record id in a list because the exchange helper takes a
                    // list of ids.
                    List<Integer> recordIds = new ArrayList<>();
                    recordIds.add(item.id);
                    MallExchangeHelper.exchangeMultiple(activity, recordIds, new ResponseCallback() {
                        @Override
                        public void onSuccessResponse(Object t) {
                            // Reloads page 1 with the loading indicator, so the list reflects the
                            // exchange.
                            refresh();
                        }

                        @Override
                        public void onErrorResponse(ResponseBean error) {

                        }
                    });
                }
            });
        } else {
            adapter.setData(dataList);
        }
    }

    public void initViews() {
        titleBar = (TitleNavigationbar) findViewById(R.id.titlebar);
        titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                finish();
            }
            @Override
            public void onTitleClick() {
            }
        });

        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        DisplayUtils.fitStatusBar(titleBar);
        // recyclerView and swipeRefreshLayout are base class fields, so they must be set here
        // before any page loads.
        recyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        emptyView = findViewById(R.id.layout_result_empty);
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Requests the page after pageIndex without a loading indicator; pageIndex is kept
                // by the base class.
                loadPage(false, pageIndex + 1);
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Always restarts at page 1 with the loading indicator shown.
     */
    public final void refresh() {
        loadPage(true, 1);
    }

    /**
     * showLoading is true for refresh and false for load-more, and the callback passes the same
     * flag on to showList. The query carries the page number and the base class pageSize, and the
     * request is tagged with the activity's toString.
     */
    public final void loadPage(boolean showLoading, int page) {
        ParameterDto parameterDto = new ParameterDto();
        PageBean pageBean = new PageBean();
        parameterDto.pageQueryReq = pageBean;
        parameterDto.pageQueryReq.page = page;
        parameterDto.pageQueryReq.pageSize = pageSize;
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        // ParameterDto turns the page query into the request parameter string.
        request.setParams(ParameterDto.getParamString(parameterDto));
        request.setShowLoading(showLoading);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                // Errors go to the base class showError; the empty view keeps its current
                // visibility.
                showError(error);
            }

            @Override
            public void onSuccessResponse(Object t) {
                AppResponseDto dto = (AppResponseDto) t;
                // When the response or its data is null, no list is shown and the empty view keeps
                // its state.
                if (dto != null && dto.data != null) {
                    // The check uses page, not showLoading. A load-more that returns nothing, say
                    // page 3, therefore hides the empty view instead of showing it.
                    boolean isEmpty = page == 1 && ((PageResponseModel) dto.data).getList().isEmpty();
                    List list = ((PageResponseModel) dto.data).getList();
                    showList(showLoading,list);
                    // The empty view is shown only when the first page comes back with no records.
                    if (isEmpty) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The request object carries the tag, params, loading flag and callback, so it is the only
        // argument getExchangeList needs.
        AppApi.getExchangeList(request);
    }
}
