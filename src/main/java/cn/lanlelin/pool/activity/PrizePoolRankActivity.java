package cn.lanlelin.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.global.ImageLoader;
import app.global.UserManager;
import core.base.pool.api.PrizePoolApi;

import cn.lanlelin.pool.model.AccountJackpotRankVo;
import cn.lanlelin.pool.model.JackpotRankInfoVo;
import cn.lanlelin.puzzle.activity.PuzzleRankActivity;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖池排行榜页：前三名、第4名起的列表和当前账号的排名，按通关数排列。
 * It has the puzzle rank page's layout and view holder; the entries are the pool's own rank
 * models.
 */
public class PrizePoolRankActivity extends BaseActivity {

    public PuzzleRankActivity.PuzzleRankViews views;
    public PrizePoolRankAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrizePoolRankActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_puzzle_rank, null);
        views = new PuzzleRankActivity.PuzzleRankViews(view);
        setContentView(view);
        initViews();
        requestRank();
    }

    public final PrizePoolRankAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PrizePoolRankAdapter();
        }
        return adapter;
    }

    public final void initViews() {
        views.titleBar.setTitleText(AppContext.getString(R.string.prize_pool_rank_title));
        views.titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        views.rankList.setAdapter(getAdapter());
    }

    public final void requestRank() {
        PrizePoolApi.rank(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                JackpotRankInfoVo rankInfo = (JackpotRankInfoVo) ((AppResponseDto) response).data;
                if (rankInfo == null) {
                    return;
                }
                // The first three go to the podium, the rest to the list; empty podium places
                // show placeholders.
                List<AccountJackpotRankVo> rankList = rankInfo.getPuzzleRankingVos() == null
                        ? new ArrayList<AccountJackpotRankVo>() : new ArrayList<>(rankInfo.getPuzzleRankingVos());
                bindTopRank(views.firstHead, views.firstName, views.firstPassNum, rankList.isEmpty() ? null : rankList.remove(0));
                bindTopRank(views.secondHead, views.secondName, views.secondPassNum, rankList.isEmpty() ? null : rankList.remove(0));
                bindTopRank(views.thirdHead, views.thirdName, views.thirdPassNum, rankList.isEmpty() ? null : rankList.remove(0));
                getAdapter().getDataHolder().setDataList(rankList);
                bindMineRank(rankInfo.getAccountPuzzleRankVo());
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    public final void bindTopRank(ImageView headView, TextView nameView, TextView passNumView, @Nullable AccountJackpotRankVo data) {
        if (data == null) {
            headView.setImageResource(R.mipmap.morentouxiang);
            nameView.setText(R.string.puzzle_rank_no_data);
            passNumView.setText(AppContext.getString(R.string.puzzle_pass_level_top_3, 0));
            return;
        }
        loadHead(headView, data.getHeadAvatar());
        nameView.setText(data.getAccountName());
        passNumView.setText(AppContext.getString(R.string.puzzle_pass_level_top_3, data.getPassNum()));
    }

    /**
     * 当前账号的排名；为空时隐藏
     */
    public final void bindMineRank(@Nullable AccountJackpotRankVo data) {
        if (data == null) {
            views.mineLayout.setVisibility(View.GONE);
            return;
        }
        views.mineLayout.setVisibility(View.VISIBLE);
        views.myIndex.setText(data.hasRankIndex() ? String.valueOf(data.getRankIndex()) : AppContext.getString(R.string.puzzle_rank_no_index));
        String avatar = TextUtils.isEmpty(data.getHeadAvatar()) ? UserManager.getInstance().getHeadAvatar() : data.getHeadAvatar();
        loadHead(views.myHead, avatar);
        views.myName.setText(data.getAccountName());
        views.myPassNum.setText(AppContext.getString(R.string.puzzle_pass_level_top_3, data.getPassNum()));
    }

    public static void loadHead(ImageView headView, String url) {
        if (TextUtils.isEmpty(url)) {
            headView.setImageResource(R.mipmap.morentouxiang);
        } else {
            ImageLoader.load(headView.getContext(), url, headView);
        }
    }

    /**
     * 第4名起的排行
     */
    public static class PrizePoolRankAdapter extends BaseRecyclerAdapter<AccountJackpotRankVo> {

        @Override
        public BaseRecyclerViewHolder<AccountJackpotRankVo> r(ViewGroup parent, int viewType) {
            return new PrizePoolRankViewHolder(parent);
        }
    }

    public static final class PrizePoolRankViewHolder extends BaseRecyclerViewHolder<AccountJackpotRankVo> {

        public TextView indexView;
        public ImageView headView;
        public TextView nameView;
        public TextView passNumView;

        public PrizePoolRankViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_puzzle_rank);
        }

        @Override
        public void initViews() {
            indexView = findView(R.id.tv_index);
            headView = findView(R.id.iv_head);
            nameView = findView(R.id.tv_name);
            passNumView = findView(R.id.tv_pass_num);
        }

        @Override
        public void bindData(AccountJackpotRankVo data, int position) {
            if (data == null) {
                return;
            }
            indexView.setText(String.valueOf(data.hasRankIndex() ? data.getRankIndex() : position + 4));
            loadHead(headView, data.getHeadAvatar());
            nameView.setText(data.getAccountName());
            passNumView.setText(AppContext.getString(R.string.puzzle_pass_level_top_3, data.getPassNum()));
        }
    }
}
