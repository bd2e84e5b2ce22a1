/*
 * Three ways to finish a refresh or load-more cycle on a MyRecyclerView with an optional
 * SwipeRefreshLayout. Each clears the loading flag and stops the refresh spinner when one is
 * given. They differ in whether further loading is allowed and whether the adapter is told to
 * redraw.
 */
package app.global;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

public class ListLoadHelper {

    /**
     * For the last page: load-more is switched off so the list stops requesting more, and the
     * adapter is not notified.
     */
    public static <VH extends RecyclerView.ViewHolder> void endLoadingNoMore(
            MyRecyclerView recyclerView,
            SwipeRefreshLayout swiper,
            RecyclerView.Adapter<VH> adapter,
            String tag) {

        recyclerView.setLoading(false);
        recyclerView.setCanLoadable(false);
        if (swiper != null) swiper.setRefreshing(false);
    }

    /**
     * Allows further loading again and redraws the whole list through notifyDataSetChanged.
     */
    public static <VH extends RecyclerView.ViewHolder> void endLoadingAndNotify(
            MyRecyclerView recyclerView,
            SwipeRefreshLayout swiper,
            RecyclerView.Adapter<VH> adapter) {

        recyclerView.setLoading(false);
        recyclerView.setCanLoadable(true);
        if (swiper != null) swiper.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves the loadable state unchanged and does not notify the adapter.
     */
    public static <VH extends RecyclerView.ViewHolder> void endLoadingOnly(
            MyRecyclerView recyclerView,
            SwipeRefreshLayout swiper,
            RecyclerView.Adapter<VH> adapter,
            String tag) {

        recyclerView.setLoading(false);
        if (swiper != null) swiper.setRefreshing(false);
    }
}
