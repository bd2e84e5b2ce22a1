/*
 * Lists the user's favorited mall items page by page and lets the user open, exchange or
 * unfavorite each one. loadFavorites requests the page held in pageNum and hands the result to
 * onLoadSuccess in AutoRefreshActivity. updateAdapter pushes dataList into the single
 * MallListAdapter built by ensureAdapter. An empty-state layout appears when page 1 comes back
 * empty or the last item is unfavorited, and its button leads to the wish tab of MainActivity.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.global.EventTracker;
import app.mall.exchange.MallExchangeHelper;
import app.core.mall.api.MallBattleApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.mall.activity.MallDetailActivity;
import cn.lanlelin.mall.adapter.MallListAdapter;
import cn.lanlelin.mall.model.MallInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.AutoRefreshActivity;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMStrokeTextView;

import com.zhang.library.adapter.callback.OnItemViewClickListener;

import java.util.List;

/**
 * Favorites list with paging. The activity is itself the refresh and load-more listener, and
 * a result of a page-1 request counts as a refresh.
 */
public class FavoritesListActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<MallInfoVo>, MallInfoVo>
        implements MyRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    public ConstraintLayout emptyLayout;
    public XMStrokeTextView toMallView;
    public MallListAdapter mallAdapter;

    public static void launch(Activity fromAct) {
        fromAct.startActivity(new Intent(fromAct, FavoritesListActivity.class));
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        initViews();
        loadFavorites();
    }
    public final void loadFavorites() {
        // The page is copied before the request. The callback then judges refresh versus append by
        // the page actually asked for, even if onRefresh resets pageNum while the request is in
        // flight.
        final int requestPage = pageNum;
        MallBattleApi.getFavorites(activity, requestPage, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null response is ignored, leaving both the list and the empty layout as they
                // were.
                if (response == null) return;
                AppResponseDto responseDto = (AppResponseDto) response;
                List<MallInfoVo> favorites = ((PageResponseModel) responseDto.data).getList();
                onLoadSuccess(requestPage == 1, favorites);

                // Only a first-page result decides the empty state, and later pages never touch
                // it: page 1 with 0 items shows the layout, and page 1 with 5 items hides it.
                if (requestPage == 1) {
                    if (favorites.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseBean reason) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for pageNum as it currently stands; within this class, only onRefresh assigns
        // pageNum.
        loadFavorites();
    }

    @Override
    public void updateAdapter() {
        // Replaces the adapter's whole data with the base class's dataList, creating the adapter
        // first if needed.
        ensureAdapter().getDataHolder().setDataList(dataList);
    }

    @Override
    public void onClick(View v) {
        // The go-to-mall button opens the wish tab and closes this screen. Other ids, including
        // the back icon registered in initViews, go to the base class.
        if (v.getId() == R.id.tv_to_mall) {
            MainActivity.startWishTab(activity);
            finish();
        }else {
            super.onClick(v);
        }
    }



    @Override
    public void onRefresh() {
        // Resets to page 1, so the result of the request it makes counts as a refresh.
        pageNum = 1;
        loadFavorites();
    }

    /**
     * Builds the adapter once and also assigns it to baseAdapter, so the base class works with the
     * same instance. Clicks are routed by view id: the operation icon starts an exchange, the
     * collect button unfavorites the item, and any other view reports the click and opens the
     * item's detail page.
     */
    public final MallListAdapter ensureAdapter() {
        if (mallAdapter == null) {
            mallAdapter = new MallListAdapter();
            mallAdapter.getClickHelper().setOnItemViewClickListener(new OnItemViewClickListener<MallInfoVo>() {
                @Override
                public void onItemViewClick(View view, MallInfoVo infoVo, int position) {
                    if (view.getId() == R.id.iv_operation) {
                        MallExchangeHelper.onExchangeClick(activity, infoVo);
                    } else {
                        if (view.getId() == R.id.tv_collect) {
                            toggleCollect(infoVo, position);
                        } else {
                            MallExchangeHelper.reportGoodsClick(activity,infoVo);
                            MallDetailActivity.start(activity,infoVo);
                        }
                    }
                }
            });

            baseAdapter = mallAdapter;
        }
        return mallAdapter;
    }

    public final void initViews() {
        DisplayUtils.fitStatusBar(findViewById(R.id.view_title_favorite));
        emptyLayout = (ConstraintLayout) findViewById(R.id.v_favorites_none);
        toMallView = (XMStrokeTextView) findViewById(R.id.tv_to_mall);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_favorite);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.rv_content_favorite);
        recyclerView.setAdapter(ensureAdapter());
        recyclerView.setOnLoadingListener(this);
        toMallView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Calls MallExchangeHelper.fetchMallInfo for the item and changes the local list only when
     * that call succeeds; a failure changes nothing.
     */
    public final void toggleCollect(MallInfoVo vo, final int position) {
        MallExchangeHelper.fetchMallInfo(activity, vo, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                vo.toggleFavoriteState();
                // Removes the row at the position captured when it was tapped, since the toggled
                // item no longer belongs in the favorites list.
                mallAdapter.getDataHolder().removeAt(position);
                // Removing the last row shows the empty layout; nothing here hides it again until
                // a page-1 load returns items.
                if (mallAdapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                EventTracker.trackEvent();
            }

            @Override
            public void onErrorResponse(ResponseBean reason) {

            }
        });
    }
}
