/*
 * Shows a paged list of gift entries from the server: a pull-down reloads page 1, and reaching the
 * end of the list loads the next page. onCreate sets the layout, wires the views and requests page
 * 1. Every request goes through fetchData, whose callback passes the page to showList in the base
 * class with a flag saying whether it replaces or extends the list. updateAdapter binds dataList,
 * a base-class field, to one DataAdapter.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.AppApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.UIRecyclerViewActivity;
import cn.pribebex.dailyexpress.ui.adapter.DataAdapter;
import cn.pribebex.dailyexpress.ui.widget.ItemDivider;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import java.util.List;

public class DatasActivity extends UIRecyclerViewActivity {
    public TitleNavigationbar titleBar;
    public DataAdapter dataAdapter;

    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, DatasActivity.class));
    }

    /**
     * The first call creates the DataAdapter and also stores it in recyclerAdapter so the base
     * class sees the same adapter; later calls only hand it the current dataList.
     */
    @Override
    public void updateAdapter() {
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(dataList);
            recyclerAdapter = dataAdapter;
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            dataAdapter.setData(dataList);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyleview);

        initExtras();
        initViews();
        loadFirstPage();
    }

    /**
     * isRefresh tells showList whether this page replaces the list (true) or is appended; pageSize
     * comes from the base class.
     */
    public final void fetchData(final boolean isRefresh, int pageNum) {
        AppApi.getGiftList(context, pageNum, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto responseDto = (AppResponseDto) response;
                // A missing response or missing data becomes a null list, which is still passed on
                // to showList rather than dropped.
                List list = responseDto == null || responseDto.data == null ? null : ((PageResponseModel) responseDto.data).list;

                showList(isRefresh, list);
            }

            @Override
            public void onErrorResponse(ResponseBean reason) {
                showError(reason);
            }
        });
    }

    public final void loadFirstPage() {
        fetchData(true, 1);
    }

    public final void initExtras() {

    }

    /**
     * The recycler view has to be looked up first, because initSwipeRefreshLayout gives that same
     * view its layout manager.
     */
    public final void initViews() {
        titleBar = (TitleNavigationbar) findViewById(R.id.titlebar);
        titleBar.setTitleText("广告列表");
        titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        initRecyclerView();
        initSwipeRefreshLayout();
    }

    private void initRecyclerView() {
        recyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ItemDivider(this, R.drawable.rv_item_divider));
        // Reaching the end requests the page after pageIndex, a base-class field: pageIndex 3 asks
        // for page 4 with isRefresh false.
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                fetchData(false, pageIndex + 1);
            }
        });
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1 as a refresh.
                fetchData(true, 1);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The snap helper settles a fling so one item lines up once scrolling stops.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

}
