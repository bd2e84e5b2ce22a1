// Stand-in for the adapter library com.zhang.library (not served anywhere): an adapter's view helper.
package com.zhang.library.adapter.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.BaseRecyclerAdapter;

/**
 * Shows an empty view while the adapter holds no rows and hides it otherwise, following every
 * data change.
 */
public class ViewHelper {

    private final BaseRecyclerAdapter<?> adapter;
    private View emptyView;
    private boolean observing;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ViewHelper(BaseRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        // Registered on first use only: an adapter with observers can no longer change setHasStableIds.
        if (!observing) {
            observing = true;
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getDataHolder().size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
