// Stand-in for the adapter library com.zhang.library (not served anywhere): single-selection manager.
package com.zhang.library.adapter.callback;

import java.util.List;

/**
 * One selected item at a time. Selecting another item deselects the current one first; in
 * SINGLE_MUST_ONE mode the selected item cannot be deselected, only replaced. Selecting the item that
 * is already selected, or an index outside the items, changes nothing.
 */
public class SingleSelectManager<T> extends SelectManager<T> {

    public SingleSelectManager() {
        super();
    }

    public SingleSelectManager(List<T> items) {
        super(items);
    }

    @Override
    protected void selectIndex(int index, boolean select) {
        if (!isValidIndex(index)) {
            return;
        }
        if (select) {
            if (index == selectedIndex) {
                return;
            }
            int old = selectedIndex;
            selectedIndex = index;
            if (isValidIndex(old)) {
                notifySelectChanged(items.get(old), false);
            }
            notifySelectChanged(items.get(index), true);
        } else {
            if (index != selectedIndex || selectMode == SelectMode.SINGLE_MUST_ONE) {
                return;
            }
            selectedIndex = -1;
            notifySelectChanged(items.get(index), false);
        }
    }
}
