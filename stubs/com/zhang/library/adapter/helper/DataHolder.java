// Stand-in for the adapter library com.zhang.library (not served anywhere): an adapter's data holder.
package com.zhang.library.adapter.helper;

import com.zhang.library.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rows of a BaseRecyclerAdapter. Every change re-binds the list (notifyDataSetChanged) and
 * keeps the adapter's selection in step. Each operation has one spelling: the one most of the
 * app's call sites use.
 */
public class DataHolder<T> {

    private final BaseRecyclerAdapter<T> adapter;
    private List<T> dataList = new ArrayList<>();

    public DataHolder(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    // ---- read: the live list ----

    public List<T> b() {
        return dataList;
    }

    /** The item at position, or null outside the list. */
    public T getData(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public int indexOf(T item) {
        return dataList.indexOf(item);
    }

    public int size() {
        return dataList.size();
    }

    // ---- replace ----

    /** Shows the caller's list itself, so its later changes show on the next refresh (null clears). */
    public void setDataList(List<T> list) {
        dataList = list != null ? list : new ArrayList<>();
        adapter.getSelectManager().setItems(dataList);
        adapter.notifyDataSetChanged();
    }

    // ---- append ----

    /** Appends the rows after the current ones. */
    public void g(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataList.addAll(list);
        adapter.getSelectManager().onItemsAdded();
        adapter.notifyDataSetChanged();
    }

    // ---- remove ----

    public void remove(T item) {
        removeAt(dataList.indexOf(item));
    }

    public void removeAt(int position) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        dataList.remove(position);
        adapter.getSelectManager().onItemRemoved(position);
        adapter.notifyDataSetChanged();
    }
}
