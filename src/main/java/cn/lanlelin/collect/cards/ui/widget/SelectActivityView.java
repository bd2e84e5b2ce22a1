/*
 * Shows a list of DebrisCollectionDto items in a RecyclerView with one operation button below it.
 * Tapping a row marks that item in the adapter's select manager, redraws the list and puts the
 * button into its selected state. Tapping the button hands the currently selected item to the
 * SelectionListener, or shows a toast when nothing has been chosen yet. The adapter is created
 * lazily and shared, so setActivityList and bindViews can run in either order.
 */
package cn.lanlelin.collect.cards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.ui.adapter.CollectActivityAdapter;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.widget.BaseAppView;

import com.zhang.library.adapter.callback.OnItemClickListener;

import java.util.List;

public class SelectActivityView extends BaseAppView {

    public CollectActivityAdapter adapter;
    public TextView operationView;
    public SelectionListener callback;

    public SelectActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        operationView = findViewById(R.id.tv_operation);
        operationView.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Builds the adapter and registers its item click listener only on the first call, so
     * bindViews and setActivityList always work on the same instance and the listener is never
     * added twice.
     */
    private CollectActivityAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CollectActivityAdapter();
            adapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<DebrisCollectionDto>() {
                @Override
                public void onItemClick(View itemView, DebrisCollectionDto item, int pos) {
                    adapter.getSelectManager().select(item, true);
                    // Redraws every row, not just the tapped one, so each row's shown selection
                    // matches the select manager after the change.
                    adapter.notifyDataSetChanged();

                    // This only changes the button's look and is never set back to false here; the
                    // real check for a choice happens in onClick.
                    operationView.setSelected(true);
                }
            });
        }
        return adapter;
    }

    public void setActivityList(List<DebrisCollectionDto> list) {
        getAdapter().getDataHolder().setDataList(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation:
                DebrisCollectionDto dto = adapter.getSelectManager().f();
                // A null result means no item has been selected, so the user gets a prompt
                // instead; with no callback set, a valid selection is silently ignored.
                if (dto == null) {
                    ToastUtils.show(AppContext.getString(R.string.collect_select_first));
                } else {
                    if (callback != null) {
                        callback.onSelected(dto);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the item that was selected when the operation button was pressed.
     */
    public interface SelectionListener {
        void onSelected(DebrisCollectionDto model);
    }
}
