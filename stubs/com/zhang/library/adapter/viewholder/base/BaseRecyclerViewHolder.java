// Stand-in for the adapter library com.zhang.library (not served anywhere): base row holder.
package com.zhang.library.adapter.viewholder.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.BaseRecyclerAdapter;

/**
 * A row of a BaseRecyclerAdapter. The constructor runs the find-views hook, so subclasses look their
 * views up there; the adapter runs the bind hook for every bind. Subclasses override initViews
 * and bindData.
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private BaseRecyclerAdapter<T> recyclerAdapter;

    /** Inflates layoutRes into parent without attaching it. */
    public BaseRecyclerViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
    }

    // ---- find-views hook ----

    public void initViews() {
    }

    // ---- bind hook ----

    public void bindData(T item, int position) {
    }

    // ---- views ----

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    // ---- owning adapter ----

    public BaseRecyclerAdapter<T> getRecyclerAdapter() {
        return recyclerAdapter;
    }

    /** Set by the adapter when it creates or binds this holder. */
    public void setRecyclerAdapter(BaseRecyclerAdapter<T> adapter) {
        recyclerAdapter = adapter;
    }
}
