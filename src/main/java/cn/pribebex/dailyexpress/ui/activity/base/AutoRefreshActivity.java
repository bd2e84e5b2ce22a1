package cn.pribebex.dailyexpress.ui.activity.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.global.ListLoadHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动分页列表页面的基类。
 * pageNum is the page the subclass requests next: it sets pageNum = 1 to refresh and requests
 * pageNum again to load more. onLoadSuccess replaces or appends dataList, advances pageNum after
 * a page with items, calls updateAdapter, notifies baseAdapter and ends the indicators; an empty
 * first page also calls onLoadEmpty.
 */
public class AutoRefreshActivity<VH extends BaseRecyclerViewHolder<T>, T> extends BaseEventActivity {

    private static final String TAG = "AutoRefreshActivity";

    public RecyclerView.Adapter<VH> baseAdapter;
    public List<T> dataList = new ArrayList<>();
    public MyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The next page to request, starting at 1.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * Shown by subclasses when the first page is empty.
     */
    public View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyView = getLayoutInflater().inflate(R.layout.ui_base_list_empty, null);
    }

    /**
     * Called after dataList changed, so the subclass can hand it to its adapter.
     */
    public void updateAdapter() {
    }

    /**
     * Called when the first page came back without items.
     */
    public void onLoadEmpty() {
    }

    public void onLoadSuccess(boolean first, List<T> list) {
        if (first) {
            dataList.clear();
            pageNum = 1;
        }
        boolean hasItems = list != null && !list.isEmpty();
        if (hasItems) {
            dataList.addAll(list);
            pageNum++;
        }
        updateAdapter();

        boolean hasMore = list != null && list.size() >= pageSize;
        if (recyclerView != null) {
            if (hasMore && baseAdapter != null) {
                ListLoadHelper.endLoadingAndNotify(recyclerView, swipeRefreshLayout, baseAdapter);
            } else {
                ListLoadHelper.endLoadingNoMore(recyclerView, swipeRefreshLayout, baseAdapter, TAG);
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
            }
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (first && !hasItems) {
            onLoadEmpty();
        }
    }

    /**
     * A request failed: the list stays as it is and the indicators stop.
     */
    public void onLoadError(ResponseBean error) {
        if (recyclerView != null) {
            ListLoadHelper.endLoadingOnly(recyclerView, swipeRefreshLayout, baseAdapter, TAG);
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
