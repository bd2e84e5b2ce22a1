package widget.banner;

import android.view.View;

import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.List;

/**
 * Holds the banner items. A null list counts as zero items.
 */
public abstract class BannerAdapter<T> {
    public List<T> items;
    public DataChangeListener listener;

    public BannerAdapter(List<T> item) {
        this.items = item;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * There is no bounds check, so position must be below getCount().
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Throws if no listener has been set, so setListener must come before notifyDataChanged or
     * replaceItems.
     */
    public void notifyDataChanged() {
        listener.onDataChanged();
    }

    /**
     * Create item view, called when it is needed
     * @param parent BannerView parent
     * @return View
     */
    public abstract View createView(VerticalBannerView parent);

    /**
     * Bind data to a view, invoke when get a view
     * @param v View
     * @param item T
     */
    public abstract void bindView(View v, T item);

    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Swaps in the new list reference without copying it, then tells the listener to redraw.
     */
    public void replaceItems(List<T> items){
        this.items = items;
        notifyDataChanged();
    }

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }
}
