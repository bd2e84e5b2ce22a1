/*
 * Shows one spike item: a header plus a picture list in one RecyclerView. onCreate inflates the
 * views, reads the SpikePageVo passed in by launch, wires the adapter and click listeners, binds
 * the page data to the header, then fetches the detail. The detail response fills the header and
 * the picture list. The operation button opens the spike dialog only once that detail has arrived.
 * A COMMODITY_IS_HIDDEN event whose id matches this item closes the screen.
 */
package cn.lanlelin.spike.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import spike.manager.SpikeManager;
import app.spike.network.SpikeApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.adapter.SpikeDetailImageAdapter;
import cn.lanlelin.spike.event.SpikeEvent;
import cn.lanlelin.spike.model.SpikeDetailVo;
import cn.lanlelin.spike.model.SpikePageVo;
import cn.lanlelin.spike.view.SpikeDetailHeaderHolder;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;

public class SpikeDetailActivity extends BaseEventActivity {

    /**
     * Item passed in through the intent. It supplies the id for the detail request and is the
     * object the spike dialog receives.
     */
    public SpikePageVo spikeInfo;
    /**
     * Null until requestDetail succeeds. It gates the operation button and updateHeaderAndImages.
     */
    public SpikeDetailVo spikeDetail;

    public SpikeDetailViews views;

    public SpikeDetailHeaderHolder headerHolder;
    public SpikeDetailImageAdapter imageAdapter;

    public static class SpikeDetailViews {

        public View rootView;
        public RecyclerView imageRecycler;
        public ImageView backButton;
        public TextView operationButton;

        public SpikeDetailViews(View rootView) {
            this.rootView = rootView;
            imageRecycler = rootView.findViewById(R.id.rv_image);
            backButton = rootView.findViewById(R.id.iv_back);
            operationButton = rootView.findViewById(R.id.tv_operation);
        }
    }

    /**
     * Created lazily on the first call and attached to views.imageRecycler, so views must already
     * be assigned.
     */
    public final SpikeDetailHeaderHolder getHeaderHolder() {
        if (headerHolder == null) {
            headerHolder = new SpikeDetailHeaderHolder(views.imageRecycler);
        }
        return headerHolder;
    }

    /**
     * Created lazily. The header holder is added only when the adapter is first built, so repeated
     * calls never add the header twice.
     */
    public final SpikeDetailImageAdapter getImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new SpikeDetailImageAdapter();
            imageAdapter.addHeaderHolder(getHeaderHolder());
        }
        return imageAdapter;
    }

    @Override @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_operation:
                if (spikeDetail == null) return;

                // The loaded detail only acts as a gate here; the dialog receives the spikeInfo
                // from the intent.
                SpikeManager.getInstance().showSpikeDialog(activity, spikeInfo);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onMessageEvent(BaseEvent msg) {
        if (msg instanceof SpikeEvent && "COMMODITY_IS_HIDDEN".equals(msg.getType())) {
            // Either id may match. getData must hold an Integer, otherwise the unboxing cast
            // throws.
            if ((spikeDetail != null && spikeDetail.getId() == (int) msg.getData())
                    || (spikeInfo != null && spikeInfo.getId() == (int) msg.getData())) {
                finish();
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        views = new SpikeDetailViews(getLayoutInflater().inflate(R.layout.activity_spike_detail, null));
        setContentView(views.rootView);

        // 沉浸式状态栏
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);

        // Order matters. spikeInfo must be read before populate uses it, and initViews builds the
        // adapter and header before populate binds data to them.
        readIntent(getIntent());
        initViews();
        populate();
    }

    public final void updateHeaderAndImages() {
        if (spikeDetail == null) return;

        getHeaderHolder().bindDetail(spikeDetail);
        // Hands the detail's pictures to the adapter's data holder.
        getImageAdapter().getDataHolder().setDataList(spikeDetail.getPicture());
    }

    public final void populate() {
        getHeaderHolder().bindPage(spikeInfo);
        requestDetail();
    }

    public final void initViews() {
        DisplayUtils.fitStatusBar(views.backButton);
        views.imageRecycler.setAdapter(getImageAdapter());

        views.backButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
    }

    public final void readIntent(Intent intent) {
        if (intent.hasExtra("KEY_SPIKE_INFO")) {
            spikeInfo = (SpikePageVo) intent.getSerializableExtra("KEY_SPIKE_INFO");
        }
    }

    public final void requestDetail() {
        // Without the intent extra there is no id to request.
        if (spikeInfo == null) return;

        SpikeApi.getSpikeDetail(activity, spikeInfo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                // The success payload is an AppResponseDto whose data is cast to SpikeDetailVo. A
                // null response leaves the screen unchanged.
                spikeDetail = (SpikeDetailVo) ((AppResponseDto) response).data;
                updateHeaderAndImages();
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                // Only error code 1300 is handled here. It shows the insufficient-stock message
                // and reports this item as hidden through SpikeManager; other errors are ignored.
                if (response.getErrorCode() == 1300) {
                    ToastUtils.show(AppContext.getString(R.string.spike_bid_insufficient_stock));
                    SpikeManager.getInstance().notifyCommodityHidden(spikeInfo.getId());
                }
            }
        });
    }

    /**
     * Entry point. It packs the page item as the KEY_SPIKE_INFO extra that readIntent reads back
     * with getSerializableExtra.
     */
    public static void launch(Context context, SpikePageVo spikeInfo) {
        context.startActivity(new Intent(context, SpikeDetailActivity.class)
                .putExtra("KEY_SPIKE_INFO", spikeInfo)
        );
    }
}
