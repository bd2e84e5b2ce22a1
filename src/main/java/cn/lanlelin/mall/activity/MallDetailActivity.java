/*
 * Shows one mall item's detail page. It reads a MallInfoVo from the launching intent and binds
 * that summary to the header at once. It then requests the full MallDetailVo, and when it arrives
 * binds it to the header and hands its pictures to the image list adapter. The header holder and
 * the adapter are created lazily, and the adapter is given that same header holder instance. The
 * detail field is the shared state: the operation button and refresh events do nothing until a
 * successful request has set it.
 */
package cn.lanlelin.mall.activity;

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
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.core.mall.api.MallBattleApi;
import app.mall.exchange.MallExchangeHelper;

import cn.lanlelin.mall.adapter.MallDetailImageAdapter;
import cn.lanlelin.mall.event.MallPageRefreshEvent;
import cn.lanlelin.mall.model.MallDetailVo;
import cn.lanlelin.mall.model.MallInfoVo;
import cn.lanlelin.mall.view.MallDetailHeaderHolder;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;

public class MallDetailActivity extends BaseEventActivity {

    public static void start(Context context, MallInfoVo mallInfo) {
        // The extra key must match the one readIntent checks, and readIntent reads it back with
        // getSerializableExtra.
        context.startActivity(new Intent(context, MallDetailActivity.class).putExtra("key_mall_info", mallInfo));
    }

    public MallDetailBinding binding;
    public MallInfoVo mallInfo;
    /**
     * Null until getMallDetail succeeds; an error response leaves it unchanged, so it stays null
     * if the first request fails.
     */
    public MallDetailVo detail;
    public MallDetailHeaderHolder headerHolder;
    public MallDetailImageAdapter imageAdapter;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operation:
                // A local copy, so the null check and the helper call see the same object.
                MallDetailVo detail = this.detail;
                if (detail == null) {
                    return;
                }

                MallExchangeHelper.onExchangeClick(this, detail);
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and then set as the content view; the binding is
        // built first so later steps can reach its views.
        View rootView = getLayoutInflater().inflate(R.layout.activity_mall_detail, null);
        this.binding = new MallDetailBinding(rootView);
        this.setContentView(rootView);
        UiUtils.setTransparentStatusBar(this.activity);
        UiUtils.setStatusBarDarkMode(false, this.activity);
        // Order matters: readIntent must set mallInfo before loadData uses it, and initViews
        // attaches the adapter before data is bound.
        Intent intent = this.getIntent();
        this.readIntent(intent);
        this.initViews();
        loadData();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof MallPageRefreshEvent) {
            MallDetailVo detail = this.detail;
            // The event data must unbox to an int item id; events for other items or arriving
            // before the detail loaded are ignored.
            if (detail == null || detail.getId() != (int) event.getData()) {
                return;
            }
            // The count changes only locally, with no new request: for a detail with id 42 and
            // exchangeNum 5, an event carrying 42 makes it 6 and rebinds the header.
            detail.setExchangeNum(detail.getExchangeNum() + 1);
            getHeaderHolder().bindDetail(detail);
        }
    }

    public final MallDetailHeaderHolder getHeaderHolder() {
        if (this.headerHolder == null) {
            // The holder is built over the image RecyclerView, so binding must already exist when
            // this is first called.
            this.headerHolder = new MallDetailHeaderHolder(this.binding.imageList);
        }
        return this.headerHolder;
    }

    public final MallDetailImageAdapter getImageAdapter() {
        if (this.imageAdapter == null) {
            this.imageAdapter = new MallDetailImageAdapter();
            // Going through getHeaderHolder gives the adapter the same holder that loadData and
            // renderDetail bind.
            this.imageAdapter.setHeaderHolder(getHeaderHolder());
        }
        return this.imageAdapter;
    }

    public final void initViews() {
        DisplayUtils.fitStatusBar(this.binding.backButton);
        this.binding.imageList.setAdapter(this.getImageAdapter());
        this.binding.backButton.setOnClickListener(this);
        this.binding.operationButton.setOnClickListener(this);
    }

    public final void loadData() {
        // The summary from the intent is shown before the detail request returns.
        getHeaderHolder().bindInfo(this.mallInfo);
        requestDetail();
    }

    public final void readIntent(Intent intent) {
        if (intent.hasExtra("key_mall_info")) {
            this.mallInfo = (MallInfoVo) intent.getSerializableExtra("key_mall_info");
        }
    }

    public final void requestDetail() {
        MallInfoVo info = this.mallInfo;
        // Without a MallInfoVo there is no id to request, so the page keeps whatever bindInfo
        // produced.
        if (info == null) {
            return;
        }

        MallBattleApi.getMallDetail(this.activity, info.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                if (obj == null) {
                    return;
                }

                AppResponseDto<MallDetailVo> responseDto = (AppResponseDto<MallDetailVo>) obj;
                // Assigns the activity's detail field, which enables the operation button and
                // refresh events.
                detail = responseDto.data;
                renderDetail();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public final void renderDetail() {
        MallDetailVo detail = this.detail;
        if (detail == null) {
            return;
        }

        getHeaderHolder().bindDetail(detail);
        // The picture list replaces the adapter's data each time the detail is rendered.
        getImageAdapter().getDataHolder().setDataList(detail.getPicture());
    }

    public static class MallDetailBinding {
        public View root;
        public ImageView backButton;
        public RecyclerView imageList;
        public TextView operationButton;

        public MallDetailBinding(View root) {
            this.root = root;
            this.imageList = root.findViewById(R.id.rv_image);
            this.backButton = root.findViewById(R.id.iv_back);
            this.operationButton = root.findViewById(R.id.tv_operation);
        }
    }
}
