// Stand-in for the adapter library com.zhang.library (not served anywhere): an adapter's click helper.
package com.zhang.library.adapter.helper;

import android.view.View;

import com.zhang.library.adapter.callback.OnItemClickCallback;
import com.zhang.library.adapter.callback.OnItemClickListener;
import com.zhang.library.adapter.callback.OnItemViewClickListener;
import com.zhang.library.adapter.callback.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the item click listeners of a BaseRecyclerAdapter and hands each click to all of them.
 * The adapter reports a click on a row itself; holders report clicks on child views through b().
 * A set method replaces the listener of its own kind; the add methods keep the earlier ones.
 */
public class ClickHelper<T> {

    private final List<Object> listeners = new ArrayList<>();

    // ---- register ----

    public void a(b_2<T> listener) {
        replace(b_2.class, listener);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        replace(OnItemClickListener.class, listener);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<T> listener) {
        replace(OnItemViewClickListener.class, listener);
    }

    public void addOnItemClickListener(OnItemClickListener<T> listener) {
        add(listener);
    }

    public void addCallback(OnItemClickCallback<T> callback) {
        add(callback);
    }

    // ---- dispatch ----

    /** A click on view, which shows item at position. */
    @SuppressWarnings("unchecked")
    public void b(View view, T item, int position) {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof OnItemClickListener) {
                ((OnItemClickListener<T>) listener).onItemClick(view, item, position);
            } else if (listener instanceof OnItemViewClickListener) {
                ((OnItemViewClickListener<T>) listener).onItemViewClick(view, item, position);
            } else if (listener instanceof b_2) {
                ((b_2<T>) listener).a(view, item, position);
            }
        }
    }

    private void add(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Drops the listeners set earlier for this kind (callbacks added with addCallback stay). */
    private void replace(Class<?> kind, Object listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Object old = listeners.get(i);
            if (kind.isInstance(old) && !(old instanceof OnItemClickCallback)) {
                listeners.remove(i);
            }
        }
        add(listener);
    }
}
