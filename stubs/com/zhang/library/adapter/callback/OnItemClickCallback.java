// Stand-in for the adapter library com.zhang.library (not served anywhere): item click callback.
package com.zhang.library.adapter.callback;

/**
 * An item click listener that is added next to the others (addCallback) instead of replacing them.
 */
public interface OnItemClickCallback<T> extends OnItemClickListener<T> {
}
