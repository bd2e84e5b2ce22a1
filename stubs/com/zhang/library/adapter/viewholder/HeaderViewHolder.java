// Stand-in for the adapter library com.zhang.library (not served anywhere): list header holder.
package com.zhang.library.adapter.viewholder;

import android.view.ViewGroup;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * A header shown above the rows of a BaseRecyclerAdapter (addHeaderHolder). It is built once by its
 * owner, which also fills it; the adapter only places it. Subclasses find their views in initViews,
 * run from the constructor.
 */
public class HeaderViewHolder<T> extends BaseRecyclerViewHolder<T> {

    public HeaderViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        // One instance stands for the header, so RecyclerView must not pool it.
        setIsRecyclable(false);
    }
}
