/*
 * Lists spike items in a paged, pull-to-refresh list under a header showing the user's balance and
 * a scrolling round banner. onCreate inflates the views, and initViews wires refresh, load-more
 * and clicks and registers this screen as a SpikeManager listener. loadData then fills the balance
 * and banner and requests page data, whose results go to the inherited onLoadSuccess or
 * onLoadError. Events keep the list current: a user event refreshes the balance, a hidden
 * commodity is removed from the list, and onPageChosen toggles an item's favorite state.
 */
package cn.lanlelin.spike.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.spike.callback.SpikePageCallback;
import app.global.UserManager;
import cn.lanlelin.quicklibrary.utils.ListUtils;
import spike.marquee.SpikeMarqueeAdapter;
import spike.manager.SpikeManager;
import app.spike.network.SpikeApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.lanlelin.spike.adapter.SpikeListAdapter;
import cn.lanlelin.spike.event.SpikeEvent;
import cn.lanlelin.spike.model.SpikePageVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.AutoRefreshActivity;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoHeightImageView;

import com.zhang.library.adapter.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SpikeListActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<SpikePageVo>, SpikePageVo>
        implements SpikePageCallback
{

    /**
     * Holder for the inflated layout. It is assigned in onCreate before any other method touches
     * views.
     */
    public SpikeListViews views;

    public SpikeListAdapter listAdapter;
    /**
     * Built on first use by createBannerAdapter and reused afterwards.
     */
    public SpikeMarqueeAdapter bannerAdapter;

    public static final class SpikeListViews {

        public View rootView;

        public ImageView backImage;
        public TextView balanceText;
        public XMAutoHeightImageView bannerImage;

        public ConstraintLayout topLayout;

        public VerticalBannerView verticalBanner;
        public ConstraintLayout marqueeLayout;
        public MyRecyclerView contentList;
        public SwipeRefreshLayout refreshLayout;

        public SpikeListViews(View rootView) {
            this.rootView = rootView;
            XMAutoHeightImageView backgroundImage = rootView.findViewById(R.id.iv_top_bg);
            backImage = rootView.findViewById(R.id.iv_back);
            balanceText = rootView.findViewById(R.id.tv_user_balance);
            bannerImage = rootView.findViewById(R.id.iv_banner);
            topLayout = rootView.findViewById(R.id.layout_top);
            Space targetSpace = rootView.findViewById(R.id.space_target);

            verticalBanner = rootView.findViewById(R.id.view_vertical_banner);
            marqueeLayout = rootView.findViewById(R.id.layout_marquee_banner);
            contentList = rootView.findViewById(R.id.rv_content);
            refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        }
    }

    /**
     * Only the first call creates the adapter. Later calls return that same adapter and ignore the
     * list passed in, so the banner keeps the strings it was built with.
     */
    public final SpikeMarqueeAdapter createBannerAdapter(List<String> strings) {
        if (bannerAdapter == null) {
            bannerAdapter = new SpikeMarqueeAdapter(strings);
        }

        return bannerAdapter;
    }

    /**
     * Builds the list adapter lazily and registers one item click listener, so the listener is
     * attached only once however often this method is called.
     */
    public final SpikeListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new SpikeListAdapter();
            listAdapter.getClickHelper().addOnItemClickListener(new OnItemClickListener<SpikePageVo>() {
                @Override @SuppressLint("NonConstantResourceId")
                public void onItemClick(View view, SpikePageVo pageVo, int position) {
                    // -1 marks a click on the whole item
                    if (view.getId() == -1) {
                        SpikeManager.getInstance().reportSpikeEvent(activity, pageVo.getId());
                        SpikeDetailActivity.launch(activity, pageVo);
                        return;
                    }

                    switch (view.getId()) {

                        // The spike event is reported before the replenishing check, so it is
                        // reported even when the item only shows the replenishing message.
                        case R.id.tv_operation:
                            SpikeManager.getInstance().reportSpikeEvent(activity, pageVo.getId());
                            if (pageVo.isReplenishing()) {
                                ToastUtils.show(AppContext.getString(R.string.spike_replenishing));
                                break;
                            }
                            SpikeManager.getInstance().showSpikeDialog(activity, pageVo);
                            break;

                        case R.id.tv_collect:
                            // The collect button joins the spike directly, with no replenishing
                            // check.
                            SpikeManager.getInstance().joinSpike(activity, pageVo);
                            break;

                        default: break;
                    }
                }
            });
        }
        return listAdapter;
    }

    public final void updateBalance() {
        // Shows the user's current value from UserManager as text.
        views.balanceText.setText(UserManager.getInstance().getMagicNum() + "");
    }

    /** 更新滚动 Banner */
    public final void updateBanner() {
        List<String> roundList = SpikeManager.getInstance().getRoundList();
        // An empty round list hides the marquee as INVISIBLE, which keeps its space in the layout,
        // and skips starting the banner.
        boolean isEmpty = ListUtils.isEmpty(roundList);

        UiUtils.setVisibleOrInvisible(views.marqueeLayout, !isEmpty);
        if (isEmpty) return;

        views.verticalBanner.setAdapter(createBannerAdapter(roundList));
        views.verticalBanner.start();
    }

    public final void initViews() {
        DisplayUtils.fitStatusBar(views.topLayout);

        // Assigning the inherited swipeRefreshLayout and recyclerView fields gives the base class
        // these views.
        swipeRefreshLayout = views.refreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to the first page before requesting, so the result is handled as a
                // first-page load.
                pageNum = 1;
                requestSpikeList();
            }
        });

        recyclerView = views.contentList;
        recyclerView.setAdapter(getListAdapter());
        views.contentList.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the current pageNum without changing it here.
                requestSpikeList();
            }
        });

        views.backImage.setOnClickListener(this);
        // The banner image is clickable only outside the formal environment; onClick checks again
        // before acting.
        if (!AppContext.isFormalEnvironment()) {
            views.bannerImage.setOnClickListener(this);
        }
        // Paired with removeListener in onDestroy.
        SpikeManager.getInstance().addListener(this);
    }

    public final void loadData() {
        updateBalance();
        updateBanner();

        // The list request and refreshSpikeData both start here. The banner is drawn from whatever
        // round list SpikeManager already holds.
        requestSpikeList();
        SpikeManager.getInstance().refreshSpikeData();
    }

    public final void requestSpikeList() {
        final int requestPage = pageNum;
        SpikeApi.getSpikePage(activity, requestPage, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                // The payload is an AppResponseDto holding a PageResponseModel, whose list holds
                // the page items.
                List<SpikePageVo> dataList = ((PageResponseModel) ((AppResponseDto) response).data).getList();
                // page is taken when the request was made, so a page change in between does not
                // alter the first-page flag.
                onLoadSuccess(requestPage == 1, dataList);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                // The base error handling runs first. In test mode the list is then filled with
                // one or more generated items, with ids counting up from 0, set straight into the
                // adapter.
                onLoadError(response);

                // 模拟环境测试使用
                if (AppContext.isTestMode()) {
                    List<SpikePageVo> list = new ArrayList<>();
                    for (int i = 0; i < new Random().nextInt(10) + 1; i++) {
                        SpikePageVo page = SpikePageVo.createTestInstance();
                        page.setId(i);
                        list.add(page);
                    }
                    getListAdapter().getDataHolder().setDataList(list);
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                // The back arrow behaves like the system back key.
                onBackPressed();
                break;

            case R.id.iv_banner:
                // Rechecked so the message fetch only runs outside the formal environment.
                if (AppContext.isFormalEnvironment()) return;
                ToastUtils.show("点击banner，同步秒杀消息，非正式环境才有此点击事件");
                SpikeManager.getInstance().requestMessageFetch();
                break;

            default:
                break;
        }
    }

    @Override
    public void updateAdapter() {
        // The inherited dataList replaces the adapter's data. On the first call baseAdapter is set
        // to this same list adapter.
        getListAdapter().getDataHolder().setDataList(dataList);

        if (baseAdapter == null) {
            baseAdapter = getListAdapter();
        }
    }

    @Override
    public void onPageChosen(SpikePageVo spikeVo) {
        if (spikeVo == null) return;

        // Items not in the adapter's current data are ignored. Otherwise the favorite state is
        // toggled and only that row is redrawn.
        int idx = getListAdapter().getDataHolder().indexOf(spikeVo);
        if (idx == -1) return;

        spikeVo.toggleFavoriteState();
        getListAdapter().notifyItemChanged(idx);
    }

    @Override
    public void onMessageEvent(BaseEvent msg) {
        if (msg instanceof UserUIEvent) {
            // Any user event refreshes the balance text.
            updateBalance();
        }
        else if (msg instanceof SpikeEvent && "COMMODITY_IS_HIDDEN".equals(msg.getType())) {
            List<SpikePageVo> pageList = getListAdapter().getDataHolder().b();
            if (ListUtils.isEmpty(pageList)) return;

            // getData must hold an Integer, otherwise the unboxing cast throws.
            int targetId = (int) msg.getData();
            Iterator<SpikePageVo> iterator = pageList.iterator();
            while (iterator.hasNext()) {
                SpikePageVo vo = iterator.next();
                if (vo.getId() == targetId) {
                    // The index is taken before iterator.remove, so it is the row's position
                    // before removal, which is what notifyItemRemoved expects. Removing through
                    // the iterator keeps the loop valid, and every item with the matching id is
                    // removed.
                    int idx = pageList.indexOf(vo);
                    iterator.remove();
                    getListAdapter().notifyItemRemoved(idx);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        views = new SpikeListViews(getLayoutInflater().inflate(R.layout.activity_spike_list, null));
        setContentView(views.rootView);

        // 沉浸式状态栏
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);

        // initViews must run before loadData, which writes into the views and adapter that
        // initViews sets up.
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so SpikeManager stops calling back into this
        // finishing screen.
        SpikeManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SpikeListActivity.class));
    }
}
