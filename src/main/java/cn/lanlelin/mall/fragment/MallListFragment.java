package cn.lanlelin.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.mall.api.MallBattleApi;
import app.mall.exchange.MallExchangeHelper;

import cn.lanlelin.mall.activity.MallDetailActivity;
import cn.lanlelin.mall.adapter.MallListAdapter;
import cn.lanlelin.mall.model.MallInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.fragment.base.UIRecyclerFragment;

import com.zhang.library.adapter.callback.OnItemClickListener;

/**
 * 商城首页一个品类的商品列表，分页加载，下拉刷新。
 * A row's clicks go as on the search page: iv_operation exchanges, tv_collect toggles the
 * favourite, the row opens the detail page.
 */
public class MallListFragment extends UIRecyclerFragment {

    public static final String KEY_CATEGORY_ID = "key_category_id";

    public int categoryId;
    public MallListAdapter listAdapter;

    public static MallListFragment newInstance(int categoryId) {
        MallListFragment fragment = new MallListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getInt(KEY_CATEGORY_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall_list;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(getListAdapter());
        recyclerAdapter = getListAdapter();
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                requestPage(false, page + 1);
            }
        });
        swipeRefresh = findView(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(true, 1);
            }
        });
    }

    /**
     * The first page loads each time the page comes into view.
     */
    @Override
    public void refreshData() {
        requestPage(true, 1);
    }

    @Override
    public void updateAdapter() {
        getListAdapter().getDataHolder().setDataList(dataList);
    }

    public final void requestPage(final boolean isRefresh, int pageNum) {
        MallBattleApi.getMallList(context, categoryId, pageNum, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (!isAdded()) {
                    return;
                }
                AppResponseDto dto = (AppResponseDto) response;
                PageResponseModel pageModel = dto == null ? null : (PageResponseModel) dto.data;
                applyList(isRefresh, pageModel == null ? null : pageModel.getList());
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (!isAdded()) {
                    return;
                }
                handleError(bean);
            }
        });
    }

    public final MallListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new MallListAdapter();
            listAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<MallInfoVo>() {
                @Override
                public void onItemClick(View view, final MallInfoVo data, final int position) {
                    if (view.getId() == R.id.iv_operation) {
                        MallExchangeHelper.onExchangeClick(activity, data);
                    } else if (view.getId() == R.id.tv_collect) {
                        MallExchangeHelper.fetchMallInfo(activity, data, new ResponseCallback() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                data.toggleFavoriteState();
                                listAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onErrorResponse(ResponseBean bean) {
                            }
                        });
                    } else {
                        MallExchangeHelper.reportGoodsClick(activity, data);
                        MallDetailActivity.start(activity, data);
                    }
                }
            });
        }
        return listAdapter;
    }
}
