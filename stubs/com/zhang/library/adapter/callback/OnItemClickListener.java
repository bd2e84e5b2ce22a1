// Stand-in for the adapter library com.zhang.library (not served anywhere): item click listener.
package com.zhang.library.adapter.callback;

import android.view.View;

/**
 * Receives a click on a row, or on a child view of a row, with the bound item and its position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T item, int position);
}
