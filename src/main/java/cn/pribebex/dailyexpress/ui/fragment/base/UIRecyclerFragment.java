package cn.pribebex.dailyexpress.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.global.ListLoadHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表 fragment 的基类。
 * requestUrl comes from the "type_extra" argument. The subclass finds recyclerView and
 * swipeRefresh in initView, loads page 1 in refreshData (so the first page loads when the
 * fragment is shown) and page + 1 to load more, and hands each result to applyList or
 * handleError.
 */
public class UIRecyclerFragment extends BaseFragment {

    private static final String TAG = "UIRecyclerFragment";

    public MyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @SuppressWarnings("rawtypes")
    public List dataList = new ArrayList();

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter recyclerAdapter;

    /**
     * The last page shown, starting at 1.
     */
    public int page = 1;
    public int pageSize = 10;

    public String requestUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestUrl = args.getString("type_extra");
        }
    }

    /**
     * Called after dataList changed: create the adapter on the first call, hand it dataList later.
     */
    public void updateAdapter() {
    }

    /**
     * A page arrived. isRefresh replaces the list (page 1), otherwise the page is appended. A null
     * list adds nothing and ends loading more.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void applyList(boolean isRefresh, List list) {
        if (isRefresh) {
            dataList.clear();
            page = 1;
        }
        boolean hasItems = list != null && !list.isEmpty();
        if (hasItems) {
            dataList.addAll(list);
            if (!isRefresh) {
                page++;
            }
        }
        updateAdapter();

        boolean hasMore = list != null && list.size() >= pageSize;
        if (recyclerView == null) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }
        if (hasMore && recyclerAdapter != null) {
            ListLoadHelper.endLoadingAndNotify(recyclerView, swipeRefresh, recyclerAdapter);
        } else {
            ListLoadHelper.endLoadingNoMore(recyclerView, swipeRefresh, recyclerAdapter, TAG);
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A request failed: the list stays as it is and the indicators stop.
     */
    @SuppressWarnings("unchecked")
    public void handleError(ResponseBean error) {
        if (recyclerView != null) {
            ListLoadHelper.endLoadingOnly(recyclerView, swipeRefresh, recyclerAdapter, TAG);
        } else if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
