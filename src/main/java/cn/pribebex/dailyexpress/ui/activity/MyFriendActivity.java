package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.AppApi;
import app.global.ImageLoader;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.InviteListVo;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.AutoRefreshActivity;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 我的好友: the friends the user invited, page by page (/mapi/userinfo/get_invite_list).
 */
public class MyFriendActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<InviteListVo>, InviteListVo>
        implements SwipeRefreshLayout.OnRefreshListener, MyRecyclerView.OnLoadingListener {

    public FriendAdapter friendAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFriendActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        initViews();
        onRefresh();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new FriendAdapter();
        friendAdapter.getViewHelper().setEmptyView(findViewById(R.id.tv_empty));
        baseAdapter = friendAdapter;
        recyclerView.setAdapter(friendAdapter);
        recyclerView.setOnLoadingListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        requestPage(true);
    }

    @Override
    public void onLoadMore() {
        requestPage(false);
    }

    public final void requestPage(final boolean first) {
        AppApi.getInviteList(this, pageNum, pageSize, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto responseDto = (AppResponseDto) response;
                List<InviteListVo> list = responseDto == null || responseDto.data == null
                        ? null : ((PageResponseModel<InviteListVo>) responseDto.data).getList();
                onLoadSuccess(first, list);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                onLoadError(bean);
            }
        });
    }

    @Override
    public void updateAdapter() {
        friendAdapter.getDataHolder().setDataList(dataList);
    }

    /**
     * One invited friend: avatar, nickname, invite time and the reward it brought.
     */
    public static class FriendAdapter extends BaseRecyclerAdapter<InviteListVo> {

        @Override
        public BaseRecyclerViewHolder<InviteListVo> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FriendViewHolder(parent);
        }
    }

    public static final class FriendViewHolder extends BaseRecyclerViewHolder<InviteListVo> {

        public ImageView avatarView;
        public TextView nicknameView;
        public TextView timeView;
        public TextView rewardView;

        public FriendViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_friend);
        }

        @Override
        public void initViews() {
            avatarView = findView(R.id.iv_avatar);
            nicknameView = findView(R.id.tv_nickname);
            timeView = findView(R.id.tv_time);
            rewardView = findView(R.id.tv_reward_num);
        }

        @Override
        public void bindData(InviteListVo data, int position) {
            ImageLoader.load(itemView.getContext(), data.getHeadAvatar(), avatarView);
            nicknameView.setText(data.getNickname());
            timeView.setText(data.getCreateTime());
            rewardView.setText(AppContext.getString(R.string.features1_reward_num, data.getRewardNum()));
        }
    }
}
