// Stand-in for the adapter library com.zhang.library (not served anywhere): its item view click
// listener under the obfuscated name the app's code uses (d.o.a.a.b.b_2).
package com.zhang.library.adapter.callback;

import android.view.View;

/**
 * a(view, item, position): a click on a row or one of its child views.
 */
public interface b_2<T> {

    void a(View view, T item, int position);
}
