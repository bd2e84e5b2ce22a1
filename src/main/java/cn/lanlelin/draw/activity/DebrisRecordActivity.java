/*
 * Lists the user's debris records page by page on top of AutoRefreshActivity. onCreate sets the
 * layout and status bar, wires the recycler view's load-more and the swipe refresh to this
 * activity, then requests the first page. requestData captures the inherited pageNum, loads that
 * page through PrizeApi and passes the list to onLoadSuccess with a first-page flag. A refresh
 * resets pageNum to 1 before requesting. updateAdapter copies the inherited dataList into the
 * adapter.
 */
package cn.lanlelin.draw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prize.api.PrizeApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.draw.adapter.DebrisRecordAdapter;
import cn.lanlelin.draw.model.DebrisLogVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.AutoRefreshActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 碎片记录页面
 */
public class DebrisRecordActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<DebrisLogVo>, DebrisLogVo>
        implements MyRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null until getAdapter first runs, so read it through getAdapter rather than directly.
     */
    public DebrisRecordAdapter adapter;

    public static void start(Context context){
        Intent intent = new Intent(context, DebrisRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page pageNum holds now; nothing in this class increments it.
        requestData();
    }

    @Override
    public void onLoadEmpty() {
        getAdapter().getViewHelper().setEmptyView(emptyView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debris_record);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        // Views are wired before the first request, so the adapter and listeners are in place
        // before any page loads.
        initViews();
        requestData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply count as a first page, because requestData passes
        // requestPage == 1 to onLoadSuccess.
        pageNum = 1;
        requestData();
    }

    @Override
    public void updateAdapter() {
        getAdapter().getDataHolder().setDataList(dataList);
    }

    public final DebrisRecordAdapter getAdapter() {
        if (adapter == null) {
            adapter = new DebrisRecordAdapter();
            // The same instance is also stored in the inherited baseAdapter, so base-class code
            // works on this adapter.
            baseAdapter = adapter;
        }
        return adapter;
    }

    public final void initViews() {
        // 标题
        TitleNavigationbar titleView = findViewById(R.id.view_title);
        DisplayUtils.fitStatusBar(titleView);
        titleView.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        // 列表
        recyclerView = findViewById(R.id.rv_content);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnLoadingListener(this);
        // 刷新控件
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void requestData() {
        // Captured before the call so the first-page flag reflects the page actually requested.
        // For example, if a refresh sets pageNum to 1 while page 3 is in flight, page 3 still
        // reports false.
        final int requestPage = pageNum;
        PrizeApi.loadDebrisPage(activity, requestPage, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // A null payload is ignored, leaving the list as it was.
                if (data == null){
                    return;
                }
                AppResponseDto appResponseDto = (AppResponseDto) data;
                PageResponseModel<DebrisLogVo> pageResponseModel = (PageResponseModel<DebrisLogVo>) appResponseDto.data;
                List<DebrisLogVo> models = pageResponseModel.getList();
                // true only when page 1 was requested, false for every later page.
                onLoadSuccess(requestPage == 1, models);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }
}
