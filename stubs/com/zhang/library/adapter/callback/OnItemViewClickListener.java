// Stand-in for the adapter library com.zhang.library (not served anywhere): item view click listener.
package com.zhang.library.adapter.callback;

import android.view.View;

/**
 * Receives a click on a row or on one of its child views; view tells which one was clicked.
 */
public interface OnItemViewClickListener<T> {

    void onItemViewClick(View view, T item, int position);
}
