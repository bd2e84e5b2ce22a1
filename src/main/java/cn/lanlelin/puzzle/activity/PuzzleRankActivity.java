/*
 * Displays the daily puzzle leaderboard: a podium for the top three, a scrolling list for the rest
 * and a row for the current user. onCreate sets up the views, then requestRank fetches the ranking
 * once. Its success callback consumes up to three leading entries from the returned list into the
 * podium slots, hands what is left to the adapter and binds the user's own entry. The podium and
 * own-row binders format the day's level count with a highlighted number. An empty podium slot
 * falls back to a default avatar, a no-data name and a count of 0.
 */
package cn.lanlelin.puzzle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.global.ImageLoader;
import app.global.UserManager;

import core.module.puzzle.api.PuzzleRankApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.puzzle.adapter.PuzzleRankAdapter;
import cn.lanlelin.puzzle.model.PuzzleRankInfoVo;
import cn.lanlelin.puzzle.model.PuzzleRankListVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMCircleImageView;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.List;

/**
 * 拼图排行榜页
 */
public class PuzzleRankActivity extends BaseActivity {
    public PuzzleRankViews views;
    /**
     * Created lazily by getAdapter; read it through that method rather than this field, which is
     * null until the first call.
     */
    public PuzzleRankAdapter adapter;

    public static class PuzzleRankViews {
        public View root;
        /**
         * 第一名头像
         */
        public XMCircleImageView firstHead;
        /**
         * 第一名昵称
         */
        public TextView firstName;
        public TextView firstPassNum;
        public XMCircleImageView secondHead;
        /**
         * 第二名昵称
         */
        public TextView secondName;
        public TextView secondPassNum;
        public XMCircleImageView thirdHead;
        /**
         * 第三名昵称
         */
        public TextView thirdName;
        public TextView thirdPassNum;
        /**
         * 排行
         */
        public RecyclerView rankList;
        /**
         * 我的排名
         */
        public ConstraintLayout mineLayout;
        /**
         * 用户头像
         */
        public XMCircleImageView myHead;
        /**
         * 名次
         */
        public TextView myIndex;
        /**
         * 用户昵称
         */
        public TextView myName;
        /**
         * 恭喜通过
         */
        public TextView myPassNum;
        /**
         * 标题
         */
        public TitleNavigationbar titleBar;

        public PuzzleRankViews(View rootView) {
            this.root = rootView;
            // 前三名区域背景
            View topBackground = rootView.findViewById(R.id.iv_top_3_bg);
            firstHead = rootView.findViewById(R.id.iv_first_head);
            firstName = rootView.findViewById(R.id.tv_first_name);
            XMAutoHeightImageView firstBorder = rootView.findViewById(R.id.iv_first_border);
            firstPassNum = rootView.findViewById(R.id.tv_first_pass_num);

            secondHead = rootView.findViewById(R.id.iv_second_head);
            secondName = rootView.findViewById(R.id.tv_second_name);
            XMAutoHeightImageView secondBorder = rootView.findViewById(R.id.iv_second_border);
            secondPassNum = rootView.findViewById(R.id.tv_second_pass_num);

            thirdHead = rootView.findViewById(R.id.iv_third_head);
            thirdName = rootView.findViewById(R.id.tv_third_name);
            XMAutoHeightImageView thirdBorder = rootView.findViewById(R.id.iv_third_border);
            thirdPassNum = rootView.findViewById(R.id.tv_third_pass_num);
            ConstraintLayout topLayout = rootView.findViewById(R.id.layout_top_3);
            TextView rankRefreshLabel = rootView.findViewById(R.id.tv_rank_refresh_label);
            this.rankList = rootView.findViewById(R.id.rv_rank);

            this.myIndex = rootView.findViewById(R.id.tv_index);
            this.myHead = rootView.findViewById(R.id.iv_head);
            this.myName = rootView.findViewById(R.id.tv_name);
            this.myPassNum = rootView.findViewById(R.id.tv_pass_num);
            mineLayout = rootView.findViewById(R.id.layout_mine_rank);
            titleBar = rootView.findViewById(R.id.view_title);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PuzzleRankActivity.class));
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_puzzle_rank, null);
        views = new PuzzleRankViews(view);
        setContentView(view);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        initViews();
        loadData();
    }

    public final PuzzleRankAdapter getAdapter() {
        // initViews and the request callback both go through here, so the list and the data holder
        // belong to one adapter instance.
        if (adapter == null) {
            adapter = new PuzzleRankAdapter();
        }
        return adapter;
    }

    public final void loadData() {
        requestRank();
    }

    public final void initViews() {
        DisplayUtils.fitStatusBar(views.titleBar);

        views.titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                // The title bar's left button behaves like the system back button.
                onBackPressed();
            }
        });

        views.rankList.setAdapter(getAdapter());

        // The own-rank row's texts are set to opaque white in code; the number highlight added
        // later in bindMineRank is a span, so it overrides this colour only on the digits.
        views.myIndex.setTextColor(0xFFFFFFFF);
        views.myName.setTextColor(0xFFFFFFFF);
        views.myPassNum.setTextColor(0xFFFFFFFF);
    }

    public final void requestRank() {
        PuzzleRankApi.requestPuzzleRank(activity, new ResponseCallback() {

            @Override
            public void onSuccessResponse(@Nullable Object response) {
                // A null response returns before any binding, leaving the podium, list and own row
                // as the layout first showed them.
                if (response == null) {
                    return;
                }
                // The callback hands an untyped Object, so the envelope is cast to AppResponseDto
                // and its data to PuzzleRankInfoVo.
                PuzzleRankInfoVo rankInfo = (PuzzleRankInfoVo) ((AppResponseDto) response).data;
                List<PuzzleRankListVo> rankList = rankInfo.getPuzzleRankingVos();
                if (!ListUtils.isEmpty(rankList)) {
                    // remove(0) changes the returned list itself, so each podium slot consumes its
                    // entry and only later ranks reach the adapter. With five entries the podium
                    // takes the first three and the list shows the fourth and fifth. With one
                    // entry the second and third slots show placeholders and the list is empty.
                    PuzzleRankListVo first = rankList.remove(0);
                    bindFirstRank(first);
                    PuzzleRankListVo second;
                    if (rankList.size() > 0) {
                        second = rankList.remove(0);
                        bindSecondRank(second);
                    } else {
                        bindSecondRank(null);
                    }
                    PuzzleRankListVo third;
                    if (rankList.size() > 0) {
                        third = rankList.remove(0);
                        bindThirdRank(third);
                    } else {
                        bindThirdRank(null);
                    }
                } else {
                    // A null or empty ranking fills all three slots with placeholders.
                    bindFirstRank(null);
                    bindSecondRank(null);
                    bindThirdRank(null);
                }

                // Runs on both branches, so the adapter receives whatever is left of the list,
                // including an empty list after a short ranking.
                getAdapter().getDataHolder().setDataList(rankList);
                // A missing own entry hides the row through bindMineRank.
                bindMineRank(rankInfo.getAccountPuzzleRankVo());

            }

            // Failures are ignored: nothing is shown and the views keep their initial state.
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * 高亮显示关卡数量显示
     * 公式：前面字符 + 空格 + 超高色字体 + 一个空格 + 后面字段
     *
     * @param textView 显示文字
     * @param passNum  通过关卡数
     */
    public final void highlightLevelCount(TextView textView, int passNum) {
        // Precondition: the formatted string must contain the digits of passNum with at least one
        // character after them, because the span end is computed from indexOf. Only the first
        // occurrence is coloured, so a template whose text before the number repeats the digits
        // would colour the wrong place.
        String content = AppContext.getString(R.string.puzzle_pass_level_top_3, passNum);
        String numberStr = String.valueOf(passNum);
        int before = content.indexOf(numberStr);
        // The extra 1 extends the span one character past the number, covering the space that the
        // formula above places after it. Example: passNum 12 found at index 3 gives before 3 and
        // until 6, colouring the two digits and the following character.
        int until = before + numberStr.length() + 1;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#7297FF"));
        spannableString.setSpan(foregroundSpan, before, until, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        spannableString.removeSpan(foregroundSpan);
        //移除之后，spannable中foregroundSpan这个对象已经不存在了，但是该对象作用过的区域还是有指定的样式效果
    }

    /**
     * 当前用户的排行信息
     *
     * @param data 数据
     */
    public final void bindMineRank(@Nullable PuzzleRankListVo data) {
        // A null entry hides the whole own-rank row and skips the rest; otherwise the row is made
        // visible before its fields are filled.
        if (data == null) {
            views.mineLayout.setVisibility(View.GONE);
            return;
        }
        views.mineLayout.setVisibility(View.VISIBLE);
        // When hasRankIndex is false, the placeholder string is shown instead of a number.
        String index = data.hasRankIndex() ? String.valueOf(data.getRankIndex()) : AppContext.getString(R.string.puzzle_rank_no_index);
        views.myIndex.setText(index);
        // The avatar falls back in order: the entry's own URL, then the signed-in user's avatar
        // from UserManager, then the default mipmap. The podium slots skip the middle step.
        if (!TextUtils.isEmpty(data.getHeadAvatar())) {
            ImageLoader.load(views.myHead.getContext(), data.getHeadAvatar(), views.myHead);
        } else if (!TextUtils.isEmpty(UserManager.getInstance().getHeadAvatar())) {
            ImageLoader.load(views.myHead.getContext(), UserManager.getInstance().getHeadAvatar(), views.myHead);
        } else {
            views.myHead.setImageResource(R.mipmap.morentouxiang);
        }

        views.myName.setText(data.getAccountName());

        String content = AppContext.getString(R.string.puzzle_pass_level_others, data.getTodayLevelNum());
        String numberStr = String.valueOf(data.getTodayLevelNum());
        int before = content.indexOf(numberStr);
        // Unlike highlightLevelCount there is no +1, so only the digits are coloured. Example:
        // today's count 7 found at index 4 gives a span from 4 to 5. The same precondition
        // applies: the digits must appear in the puzzle_pass_level_others text.
        int until = before + numberStr.length();
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#7297FF"));
        spannableString.setSpan(foregroundSpan, before, until, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.myPassNum.setText(spannableString);
        spannableString.removeSpan(foregroundSpan);
    }

    /**
     * 设置第1名
     *
     * @param data 数据
     */
    public final void bindFirstRank(@Nullable PuzzleRankListVo data) {
        // A null entry resets the slot to the default avatar and the no-data name, and still
        // formats the label with a count of 0.
        if (data == null) {
            views.firstHead.setImageResource(R.mipmap.morentouxiang);
            views.firstName.setText(R.string.puzzle_rank_no_data);
            highlightLevelCount(views.firstPassNum, 0);
            return;
        }
        if (!TextUtils.isEmpty(data.getHeadAvatar())) {
            ImageLoader.load(views.firstHead.getContext(), data.getHeadAvatar(), views.firstHead);
        } else {
            views.firstHead.setImageResource(R.mipmap.morentouxiang);
        }
        views.firstName.setText(data.getAccountName());
        //展示今日通关数
        highlightLevelCount(views.firstPassNum, data.getTodayLevelNum());
    }

    /**
     * 设置第2名
     *
     * @param data 数据
     */
    public final void bindSecondRank(@Nullable PuzzleRankListVo data) {
        // Same rules as bindFirstRank, applied to the second-place views.
        if (data == null) {
            views.secondHead.setImageResource(R.mipmap.morentouxiang);
            views.secondName.setText(R.string.puzzle_rank_no_data);
            highlightLevelCount(views.secondPassNum, 0);
            return;
        }
        if (!TextUtils.isEmpty(data.getHeadAvatar())) {
            ImageLoader.load(views.secondHead.getContext(), data.getHeadAvatar(), views.secondHead);
        } else {
            views.secondHead.setImageResource(R.mipmap.morentouxiang);
        }
        views.secondName.setText(data.getAccountName());
        //展示今日通关数
        highlightLevelCount(views.secondPassNum, data.getTodayLevelNum());
    }

    /**
     * 设置第3名
     *
     * @param data 数据
     */
    public final void bindThirdRank(@Nullable PuzzleRankListVo data) {
        // Same rules as bindFirstRank, applied to the third-place views; an empty avatar URL falls
        // straight to the default image.
        if (data == null) {
            views.thirdHead.setImageResource(R.mipmap.morentouxiang);
            views.thirdName.setText(R.string.puzzle_rank_no_data);
            highlightLevelCount(views.thirdPassNum, 0);
            return;
        }
        if (!TextUtils.isEmpty(data.getHeadAvatar())) {
            ImageLoader.load(views.thirdHead.getContext(), data.getHeadAvatar(), views.thirdHead);
        } else {
            views.thirdHead.setImageResource(R.mipmap.morentouxiang);
        }
        views.thirdName.setText(data.getAccountName());
        //展示今日通关数
        highlightLevelCount(views.thirdPassNum, data.getTodayLevelNum());
    }

}
