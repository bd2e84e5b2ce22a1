// Stand-in for the adapter library com.zhang.library (not served anywhere): base RecyclerView adapter.
package com.zhang.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.callback.SingleSelectManager;
import com.zhang.library.adapter.helper.ClickHelper;
import com.zhang.library.adapter.helper.DataHolder;
import com.zhang.library.adapter.helper.ViewHelper;
import com.zhang.library.adapter.viewholder.HeaderViewHolder;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T with helpers for the data (getDataHolder()), the
 * selection (getSelectManager()), item clicks (getClickHelper()) and an empty view
 * (getViewHelper()), plus optional header holders above the rows.
 *
 * A click on a row goes to the click listeners with the row's item and position; holders report
 * clicks on child views through getRecyclerAdapter().getClickHelper().b(view, item, position).
 * Every data change re-binds.
 *
 * Subclasses create their holders in r (or onCreateViewHolder) and may hook binding in
 * p(holder, item, position); the holder binds itself.
 * Row positions passed to hooks and listeners do not count the headers. A subclass that reports more
 * rows than it holds (a looping list) gets the items again from the start.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<T>> {

    /** View types of the headers: this value plus the header's index. */
    private static final int HEADER_VIEW_TYPE = -0x40000000;

    private final DataHolder<T> dataHolder;
    private final SelectManager<T> selectManager;
    private final ClickHelper<T> clickHelper = new ClickHelper<>();
    private final ViewHelper viewHelper = new ViewHelper(this);
    private final List<HeaderViewHolder<?>> headerHolders = new ArrayList<>();

    public BaseRecyclerAdapter() {
        dataHolder = new DataHolder<>(this);
        selectManager = new SingleSelectManager<>(dataHolder.b());
    }

    // ---- helpers ----

    public DataHolder<T> getDataHolder() {
        return dataHolder;
    }

    public SelectManager<T> getSelectManager() {
        return selectManager;
    }

    public ClickHelper<T> getClickHelper() {
        return clickHelper;
    }

    public ViewHelper getViewHelper() {
        return viewHelper;
    }

    // ---- headers ----

    public void addHeaderHolder(HeaderViewHolder<?> holder) {
        if (holder != null && !headerHolders.contains(holder)) {
            headerHolders.add(holder);
            notifyDataSetChanged();
        }
    }

    /** Makes holder the only header. */
    public void setHeaderHolder(HeaderViewHolder<?> holder) {
        headerHolders.clear();
        if (holder != null) {
            headerHolders.add(holder);
        }
        notifyDataSetChanged();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headerHolders.size() + dataHolder.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerHolders.size()) {
            return HEADER_VIEW_TYPE + position;
        }
        return 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public BaseRecyclerViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int headerIndex = viewType - HEADER_VIEW_TYPE;
        if (headerIndex >= 0 && headerIndex < headerHolders.size()) {
            return (BaseRecyclerViewHolder<T>) headerHolders.get(headerIndex);
        }
        BaseRecyclerViewHolder<T> holder = r(parent, viewType);
        holder.setRecyclerAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<T> holder, int position) {
        holder.setRecyclerAdapter(this);
        if (holder instanceof HeaderViewHolder) {
            return;
        }
        final int index = position - headerHolders.size();
        final T item = itemAt(index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHelper.b(view, item, index);
            }
        });
        p(holder, item, index);
        holder.bindData(item, index);
    }

    // ---- create hook ----

    public BaseRecyclerViewHolder<T> r(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName()
                + " must create its holders (override r or onCreateViewHolder)");
    }

    // ---- bind hook ----

    public void p(BaseRecyclerViewHolder<T> holder, T item, int position) {
    }

    private T itemAt(int index) {
        int size = dataHolder.size();
        if (size == 0 || index < 0) {
            return null;
        }
        return dataHolder.b().get(index % size);
    }
}
