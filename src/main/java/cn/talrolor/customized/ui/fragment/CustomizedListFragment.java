package cn.talrolor.customized.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.custom.api.CustomPageApi;
import app.global.ImageLoader;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.fragment.base.UIRecyclerFragment;
import cn.talrolor.customized.data.model.CustomVo;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.OnItemClickListener;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.List;

import web.navigation.UrlNavigator;

/**
 * 渠道定制列表 (the channel tab with id 1): the custom page's items (/mapi/custom/page), page by page;
 * a tap opens the item's link. Created by reflection, so it keeps the no-argument constructor.
 */
public class CustomizedListFragment extends UIRecyclerFragment {

    public CustomAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customized_list;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        swipeRefresh = findView(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CustomAdapter();
        adapter.getViewHelper().setEmptyView(findView(R.id.tv_empty));
        adapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<CustomVo>() {
            @Override
            public void onItemClick(View view, CustomVo item, int position) {
                openLink(item);
            }
        });
        recyclerAdapter = adapter;
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                requestPage(false, page + 1);
            }
        });
    }

    /**
     * Page 1, each time the tab comes into view.
     */
    @Override
    public void refreshData() {
        requestPage(true, 1);
    }

    public final void requestPage(final boolean isRefresh, int pageIndex) {
        CustomPageApi.fetchCustomPage(context, pageIndex, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto responseDto = (AppResponseDto) response;
                applyList(isRefresh, responseDto == null ? null : (List) responseDto.data);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                handleError(bean);
            }
        });
    }

    @Override
    public void updateAdapter() {
        adapter.getDataHolder().setDataList(dataList);
    }

    public final void openLink(CustomVo item) {
        if (item == null || TextUtils.isEmpty(item.linkUrl) || activity == null) {
            return;
        }
        if (!UrlNavigator.handleUrl(activity, item.linkUrl)) {
            UrlNavigator.openWebView(activity, item.linkUrl);
        }
    }

    /**
     * One item: picture and title.
     */
    public static class CustomAdapter extends BaseRecyclerAdapter<CustomVo> {

        @Override
        public BaseRecyclerViewHolder<CustomVo> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CustomViewHolder(parent);
        }
    }

    public static final class CustomViewHolder extends BaseRecyclerViewHolder<CustomVo> {

        public ImageView pictureView;
        public TextView titleView;

        public CustomViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_customized);
        }

        @Override
        public void initViews() {
            pictureView = findView(R.id.iv_picture);
            titleView = findView(R.id.tv_title);
        }

        @Override
        public void bindData(CustomVo data, int position) {
            ImageLoader.load(itemView.getContext(), data.picture, pictureView);
            titleView.setText(data.title);
        }
    }
}
