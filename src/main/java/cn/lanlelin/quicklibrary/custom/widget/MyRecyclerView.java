package cn.lanlelin.quicklibrary.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks for the next page: when the user scrolls to the end while loading
 * more is allowed and no load is running, it marks itself loading and calls onLoadMore. The
 * owner calls setLoading(false) when the page is in, and setCanLoadable(false) after the last page.
 */
public class MyRecyclerView extends RecyclerView {

    public OnLoadingListener onLoadingListener;
    public boolean loading;
    public boolean canLoadable = true;

    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.onLoadingListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setCanLoadable(boolean canLoadable) {
        this.canLoadable = canLoadable;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1)) {
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && canScrollVertically(-1) && !canScrollVertically(1)) {
            loadMore();
        }
    }

    public void loadMore() {
        if (onLoadingListener == null || loading || !canLoadable) {
            return;
        }
        loading = true;
        onLoadingListener.onLoadMore();
    }

    public interface OnLoadingListener {
        /**
         * The list reached its end: load the next page.
         */
        void onLoadMore();
    }
}
