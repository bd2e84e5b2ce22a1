package cn.pribebex.dailyexpress.ui.activity.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.global.ListLoadHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页面的基类。
 * The subclass finds recyclerView and swipeRefreshLayout, makes its own requests (page 1 for a
 * refresh, pageIndex + 1 for the next page) and hands each result to showList or showError. The
 * base keeps dataList and pageIndex, lets the subclass build or refresh its adapter in
 * updateAdapter, and ends the refresh and load-more indicators.
 */
public class UIRecyclerViewActivity extends BaseActivity {

    private static final String TAG = "UIRecyclerViewActivity";

    /**
     * Raw, so subclasses can pass it to adapters of their own item type.
     */
    @SuppressWarnings("rawtypes")
    public List dataList = new ArrayList();

    /**
     * The adapter the subclass set on recyclerView; notified after each page.
     */
    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter recyclerAdapter;

    public MyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The last page shown, starting at 1.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * Called after dataList changed: create the adapter on the first call, hand it dataList later.
     */
    public void updateAdapter() {
    }

    /**
     * A page arrived. isFirst replaces the list (page 1), otherwise the page is appended. A null
     * list adds nothing and ends loading more.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void showList(boolean isFirst, List list) {
        if (isFirst) {
            dataList.clear();
            pageIndex = 1;
        }
        boolean hasItems = list != null && !list.isEmpty();
        if (hasItems) {
            dataList.addAll(list);
            if (!isFirst) {
                pageIndex++;
            }
        }
        updateAdapter();

        boolean hasMore = list != null && list.size() >= pageSize;
        if (recyclerView == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        if (hasMore && recyclerAdapter != null) {
            ListLoadHelper.endLoadingAndNotify(recyclerView, swipeRefreshLayout, recyclerAdapter);
        } else {
            ListLoadHelper.endLoadingNoMore(recyclerView, swipeRefreshLayout, recyclerAdapter, TAG);
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A request failed: the list stays as it is and the indicators stop.
     */
    @SuppressWarnings("unchecked")
    public void showError(ResponseBean error) {
        if (recyclerView != null) {
            ListLoadHelper.endLoadingOnly(recyclerView, swipeRefreshLayout, recyclerAdapter, TAG);
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
