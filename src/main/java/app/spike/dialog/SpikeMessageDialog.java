/*
 * Shows a full-screen dialog listing spike results. Tapping a row selects it and fills the header
 * views with that item's picture, name, title and description. For a failed item the primary
 * button only dismisses; for a successful one it starts a batch exchange of every listed item.
 * Each request goes through requestExchange, which hands errors to exchangeWithRetry, and each
 * final outcome lands in recordResultItem. The id list, counters and retry map are shared by all
 * requests of one batch and are reset before it starts. When the last outcome arrives, successful
 * ids go to MallExchangeHelper, and the dialog closes if no rows remain.
 */
package app.spike.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.ui.dialog.LoadingUtil;
import app.dialog.BaseDialog;
import app.global.ImageLoader;
import app.mall.exchange.MallExchangeHelper;
import app.spike.network.SpikeApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.activity.SpikeDetailActivity;
import cn.lanlelin.spike.adapter.SpikeMessageAdapter;
import cn.lanlelin.spike.model.SpikeMessageListVo;
import cn.lanlelin.spike.model.SpikePageVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ExchangeResultVo;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMRoundedImageView;

import com.zhang.library.adapter.callback.b_2;
import cn.lanlelin.quicklibrary.utils.ListUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpikeMessageDialog extends BaseDialog {
    /**
     * Created in createContentView. initViews and bindItem dereference it, so they need that call
     * to have run first.
     */
    private ViewHolder viewHolder;

    /**
     * Built lazily by getAdapter, which wires the selection and click listeners the one time it is
     * created.
     */
    private SpikeMessageAdapter adapter;

    /**
     * Exchange result ids collected from successful responses in the current batch. reset clears
     * and reuses the same list instead of replacing it.
     */
    private List<Integer> exchangedIds;
    /**
     * Number of outcomes recordResultItem waits for before finishing the batch. It is set to the
     * row count when the batch starts.
     */
    private int totalCount;
    private int successCount;
    private int failCount;

    /**
     * Count of re-sent requests per spike id in the current batch, created lazily by
     * exchangeWithRetry. Rows that share an id share one budget.
     */
    private Map<Integer, Integer> retryCounts;

    public SpikeMessageDialog(@NonNull Activity activity) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
    }

    /**
     * Replaces the adapter's rows. The header views are filled only when a row is selected.
     */
    public void setItems(List<SpikeMessageListVo> list) {
        getAdapter().getDataHolder().setDataList(list);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
        window.setBackgroundDrawableResource(wendu.dsbridge.R.color.translucent_60_black);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // Each clickable view routes through onClick, which dispatches on the view id.
        viewHolder.contentList.setAdapter(getAdapter());
        viewHolder.closeButton.setOnClickListener(this);
        viewHolder.operationButton.setOnClickListener(this);
        viewHolder.viewCommodityButton.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        viewHolder = new ViewHolder(getLayoutInflater().inflate(getLayoutId(), null));
        return viewHolder.rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_spike_message;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_operation:
                onPrimaryAction();
                break;
            case R.id.tv_view_commodity:
                openCommodity();
                break;
        }
    }

    private SpikeMessageAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SpikeMessageAdapter();
            // The callback registered here receives an item and a flag. It binds the header only
            // when the flag is true, so a call with false changes nothing.
            adapter.getSelectManager().g(new SelectManager.a_2<SpikeMessageListVo>() {
                @Override
                public void a(SpikeMessageListVo item, boolean selected) {
                    if (!selected) {
                        return;
                    }

                    bindItem(item);
                }
            });
            adapter.getClickHelper().a(new b_2<SpikeMessageListVo>() {
                @Override
                public void a(View v, SpikeMessageListVo item, int i) {

                    // A click on a row for which a(item) returns true stops here without selecting
                    // or redrawing anything.
                    if (getAdapter().getSelectManager().a(item)) {
                        return;
                    }

                    // The old selected index is read before select changes it, so both the
                    // previous row and the new row i can be redrawn.
                    int prePosition = getAdapter().getSelectManager().getSelectedIndex();

                    getAdapter().getSelectManager().select(item, true);
                    getAdapter().notifyItemChanged(prePosition);
                    getAdapter().notifyItemChanged(i);
                }
            });
        }
        return adapter;
    }

    /**
     * Starts a batch. The id list is cleared or created, both counters go to zero with totalCount
     * as the target, and the retry map is cleared if it exists. If it does not, exchangeWithRetry
     * creates it later.
     */
    private void reset(int totalCount) {
        if (exchangedIds != null) {
            exchangedIds.clear();
        } else {
            exchangedIds = new ArrayList<>();
        }

        this.totalCount = totalCount;
        successCount = 0;
        failCount = 0;

        if (retryCounts != null) {
            retryCounts.clear();
        }
    }

    private void onPrimaryAction() {
        // f() supplies the item the button acts on. With none, the button does nothing.
        SpikeMessageListVo select = getAdapter().getSelectManager().f();

        if (select == null) {
            return;
        }

        // For a failed item the button carries the text_know label set in bindItem and only closes
        // the dialog. A successful item triggers an exchange of every listed row, not only the
        // selected one.
        if (!select.isSuccess()) {
            dismiss();
            return;
        }

        exchangeAll();
    }

    private void openCommodity() {
        SpikeMessageListVo select = getAdapter().getSelectManager().f();

        // Hidden items open nothing. bindItem also hides this button for hidden items and for
        // successful ones.
        if (select == null || select.isHidden()) {
            return;
        }

        // The detail screen gets a minimal page object carrying only id, name and picture, with
        // the shown price set to zero.
        SpikePageVo spike = new SpikePageVo();
        spike.setId(select.getId());
        spike.setName(select.getName());
        spike.setPicture(select.getPicture());
        spike.setShowPrice(BigDecimal.ZERO);

        SpikeDetailActivity.launch(getOwnerActivity(), spike);
    }

    private void exchangeAll() {
        // b() supplies the rows. totalCount is taken from their size before any request is sent.
        List<SpikeMessageListVo> items = getAdapter().getDataHolder().b();
        if (ListUtils.isEmpty(items)) {
            return;
        }

        reset(items.size());

        for (SpikeMessageListVo item : items) {
            // The loading indicator is shown before each request. recordResultItem hides it once,
            // after the last outcome of the batch.
            LoadingUtil.show(getOwnerActivity(), false);
            requestExchange(item.getId(), new ResponseCallback() {
                @Override
                public void onSuccessResponse(Object o) {
                    // The response is cast to the payload type that exchangeSpike's TypeToken
                    // declares. The result's id is what gets collected for the mall exchange.
                    ExchangeResultVo data = ((AppResponseDto<ExchangeResultVo>)o).data;
                    recordResultItem(item, data.id, true);
                }

                @Override
                public void onErrorResponse(ResponseBean result) {
                    // Reached only after exchangeWithRetry has used up the retry budget. The 0 is
                    // never stored, because only successes add ids.
                    recordResultItem(item, 0, false);
                }
            });
        }
    }

    // A failed exchange is retried up to 3 times before the failure is reported.
    private void exchangeWithRetry(int id, ResponseCallback callback) {
        if (retryCounts == null) {
            retryCounts = new HashMap<>();
        }

        Integer retryCount = retryCounts.get(id);
        if (retryCount == null) {
            retryCount = 0;
        }

        // Trace for one id. The first failure moves the count from 0 to 1 and re-sends, then 1 to
        // 2, then 2 to 3. The fourth failure finds 3 and reports the error with a null result, so
        // at most four requests go out.
        if (retryCount >= 3) {
            if (callback != null) {
                callback.onErrorResponse(null);
            }
            return;
        }

        retryCount += 1;
        retryCounts.put(id, retryCount);

        // Re-sending through requestExchange means a further failure comes back here, which forms
        // the retry loop.
        requestExchange(id, callback);
    }

    /**
     * Called once per row per batch with its final outcome. The call carrying the last outcome
     * finishes the batch.
     */
    private void recordResultItem(SpikeMessageListVo item, int exchangeId, boolean bSuccess) {
        if (bSuccess) {
            successCount += 1;
        } else {
            failCount += 1;
        }

        if (bSuccess) {
            // The index is looked up before the row leaves the data holder, because afterwards
            // indexOf would no longer find it.
            getAdapter().notifyItemRemoved(getAdapter().getDataHolder().indexOf(item));
            getAdapter().getDataHolder().remove(item);
            exchangedIds.add(exchangeId);
        }

        // Wait until every request has finished.
        if (successCount + failCount < totalCount) {
            return;
        }

        // With no successes the mall helper is not called.
        if (successCount > 0) {
            MallExchangeHelper.exchangeMultiple(getOwnerActivity(), exchangedIds, null);
        }

        // If failed rows remain, the dialog stays open with them listed.
        if (ListUtils.isEmpty(getAdapter().getDataHolder().b())) {
            dismiss();
        }
        LoadingUtil.dismiss();
    }

    /**
     * Successes pass straight to the caller's callback. Every error is diverted to
     * exchangeWithRetry, which either re-sends or finally reports the error to that same callback.
     */
    private void requestExchange(int spikeId, ResponseCallback callback) {
        SpikeApi.exchangeSpike(getOwnerActivity(), spikeId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                if (callback != null) {
                    callback.onSuccessResponse(o);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean result) {
                exchangeWithRetry(spikeId, callback);
            }
        });
    }

    /**
     * Fills the header from one item. Each view that depends on isSuccess is set in both cases, so
     * values left from a previously bound item are overwritten.
     */
    private void bindItem(SpikeMessageListVo item) {
        ImageLoader.load(viewHolder.image.getContext(), item.getPicture(), viewHolder.image);
        viewHolder.nameText.setText(item.getName());

        viewHolder.titleText.setText(item.isSuccess()
                ? R.string.spike_message_title_success : R.string.spike_message_title_failed);

        UiUtils.setVisibleOrGone(viewHolder.successDescText, item.isSuccess());
        UiUtils.setVisibleOrGone(viewHolder.failureLayout, !item.isSuccess());
        viewHolder.operationButton.setText(item.isSuccess()
                ? R.string.spike_message_receive : R.string.text_know);

        if (!item.isSuccess()) {
            // Only failed items set this text. For a successful item the failure layout is gone,
            // so its old text is not shown.
            String failDescription = AppContext.getString(R.string.spike_message_desc_failure_2, item.getMagic());
            viewHolder.failureDescText.setText(failDescription);
        }

        UiUtils.setVisibleOrGone(viewHolder.viewCommodityButton, !item.isSuccess() && !item.isHidden());

        // Applied last so that a hidden item's stock-out title overrides the success or failure
        // title set above.
        if (item.isHidden()) {
            viewHolder.titleText.setText(R.string.spike_message_title_stock_out);
        }
    }

    /**
     * Looks up each view once from the inflated root so that bindItem and initViews can use them
     * without repeated searches.
     */
    private static final class ViewHolder {
        View rootView;
        ImageView closeButton;
        XMRoundedImageView image;
        TextView nameText, titleText;
        TextView successDescText, failureDescText;
        LinearLayout failureLayout;
        TextView operationButton, viewCommodityButton;
        RecyclerView contentList;

        ViewHolder(View root) {
            rootView = root;

            XMAutoHeightImageView bg = root.findViewById(R.id.iv_bg);

            titleText = root.findViewById(wendu.dsbridge.R.id.tv_title);
            closeButton = root.findViewById(R.id.iv_close);
            Guideline guideLineImageTop = root.findViewById(R.id.guide_image_top);
            image = root.findViewById(R.id.iv_image);
            Guideline guideLineNameTop = root.findViewById(R.id.guide_name_top);
            nameText = root.findViewById(R.id.tv_name);
            Guideline guideLineDescTop = root.findViewById(R.id.guide_desc_top);
            successDescText = root.findViewById(R.id.tv_desc_success);
            failureDescText = root.findViewById(R.id.tv_desc_failure);
            failureLayout = root.findViewById(R.id.layout_desc_failure);
            Guideline guideLineOperationTop = root.findViewById(R.id.guide_operation_top);
            operationButton = root.findViewById(R.id.tv_operation);

            ConstraintLayout bodyLayout = root.findViewById(R.id.layout_body);

            viewCommodityButton = root.findViewById(R.id.tv_view_commodity);
            Space targetSpace = root.findViewById(R.id.space_target);
            contentList = root.findViewById(R.id.rv_content);
        }
    }
}
