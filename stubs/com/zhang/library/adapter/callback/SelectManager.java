// Stand-in for the adapter library com.zhang.library (not served anywhere): selection manager.
package com.zhang.library.adapter.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps which one of a list of items is selected and tells the listeners about each change: the
 * item that loses the selection first (selected = false), then the one that gains it.
 * Each member has one spelling: the one most of the app's call sites use.
 * An adapter's manager works on the adapter's own data list.
 */
public abstract class SelectManager<T> {

    public enum SelectMode {
        /** At most one item is selected; the selected item can be deselected. */
        SINGLE,
        /** Exactly one item is selected while there are items: the first one when the items are set. */
        SINGLE_MUST_ONE
    }

    /** Selection listener (obfuscated name): a(item, selected). */
    public interface a_2<T> {
        void a(T item, boolean selected);
    }

    /** Selection listener. */
    public interface OnSelectListener<T> {
        void onSelect(T item, boolean selected);
    }

    public interface SelectCallback<T> {
        void onSelectChanged(T item, boolean selected);
    }

    protected final List<T> items;
    protected SelectMode selectMode = SelectMode.SINGLE;
    protected int selectedIndex = -1;

    private a_2<T> selectListener;
    private OnSelectListener<T> onSelectListener;
    private SelectCallback<T> selectCallback;

    public SelectManager() {
        this(new ArrayList<T>());
    }

    /** Works on the given list itself (an adapter passes its data list). */
    public SelectManager(List<T> items) {
        this.items = items;
    }

    /** Selects or deselects the item at index, following the select mode. */
    protected abstract void selectIndex(int index, boolean select);

    // ---- mode ----

    public void setSelectMode(SelectMode mode) {
        selectMode = mode == null ? SelectMode.SINGLE : mode;
        ensureOneSelected();
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    // ---- listeners ----

    public void g(a_2<T> listener) {
        selectListener = listener;
    }

    public void setOnSelectListener(OnSelectListener<T> listener) {
        onSelectListener = listener;
    }

    public void setCallback(SelectCallback<T> callback) {
        selectCallback = callback;
    }

    // ---- items ----

    /**
     * Replaces the items and drops the selection (SINGLE_MUST_ONE then selects the first item).
     * Passing the list this manager already works on keeps it and only resets the selection.
     */
    public void setItems(List<T> list) {
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        selectedIndex = -1;
        ensureOneSelected();
    }

    public void add(T item) {
        items.add(item);
        ensureOneSelected();
    }

    /** To be called after items were appended to the shared list. */
    public void onItemsAdded() {
        ensureOneSelected();
    }

    /** To be called after the item at index was removed from the shared list. */
    public void onItemRemoved(int index) {
        if (index == selectedIndex) {
            selectedIndex = -1;
            ensureOneSelected();
        } else if (index >= 0 && index < selectedIndex) {
            selectedIndex--;
        }
    }

    // ---- select ----

    public void select(int position, boolean select) {
        selectIndex(position, select);
    }

    public void select(T item, boolean select) {
        selectIndex(items.indexOf(item), select);
    }

    /** Clears the selection; the listeners hear that the selected item was deselected. */
    public void d() {
        if (!isValidIndex(selectedIndex)) {
            selectedIndex = -1;
            return;
        }
        int old = selectedIndex;
        selectedIndex = -1;
        notifySelectChanged(items.get(old), false);
    }

    // ---- query ----

    public boolean a(T item) {
        return isValidIndex(selectedIndex) && items.indexOf(item) == selectedIndex;
    }

    public boolean isSelected(int position) {
        return position >= 0 && position == selectedIndex && isValidIndex(position);
    }

    /** Index of the selected item, -1 when none. */
    public int getSelectedIndex() {
        return isValidIndex(selectedIndex) ? selectedIndex : -1;
    }

    /** The selected item, null when none. */
    public T f() {
        return isValidIndex(selectedIndex) ? items.get(selectedIndex) : null;
    }

    // ---- internals ----

    protected boolean isValidIndex(int index) {
        return index >= 0 && index < items.size();
    }

    protected void ensureOneSelected() {
        if (selectMode == SelectMode.SINGLE_MUST_ONE && !isValidIndex(selectedIndex) && !items.isEmpty()) {
            selectedIndex = -1;
            selectIndex(0, true);
        }
    }

    protected void notifySelectChanged(T item, boolean selected) {
        if (selectListener != null) {
            selectListener.a(item, selected);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelect(item, selected);
        }
        if (selectCallback != null) {
            selectCallback.onSelectChanged(item, selected);
        }
    }
}
