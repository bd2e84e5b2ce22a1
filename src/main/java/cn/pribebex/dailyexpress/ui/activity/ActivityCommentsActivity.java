/*
 * Shows a paginated, pull-to-refresh list of user showcase posts, with a rules dialog and a
 * publish notice. onCreate sets the layout, wires the title bar, recycler view and refresh layout
 * in initViews, then loadFirstPage requests page 1 and shows an interstitial ad. Every request
 * goes through loadComments, whose callback hands the extracted list, or null, to the inherited
 * showList together with whether it was a first-page load. updateAdapter creates the adapter on
 * its first call and only refreshes it on later ones. Load-more requests stop once pageIndex
 * reaches 3.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.AppApi;
import app.global.ActionCheckUtil;
import app.dialog.RuleDialog;
import app.dialog.TipDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.UIRecyclerViewActivity;
import cn.pribebex.dailyexpress.ui.adapter.ActivityCommentsAdapter;
import cn.pribebex.dailyexpress.ui.widget.ItemDivider;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import java.util.List;

/**
 * 用户晒单页面
 */
public class ActivityCommentsActivity extends UIRecyclerViewActivity {

    /**
     * Looked up in initViews; its delegate closes the page on the left button and opens the rules
     * on the right.
     */
    public TitleNavigationbar titleBar;
    /**
     * Null until the first updateAdapter call, which also stores it in the inherited
     * recyclerAdapter field.
     */
    public ActivityCommentsAdapter commentsAdapter;

    public final void initEmpty()
    {
    }

    @Override
    public void updateAdapter()
    {
        // On the first call, build the adapter on the inherited dataList, keep it as
        // recyclerAdapter too, and attach it. Later calls reuse that instance and only pass in the
        // current dataList.
        if (commentsAdapter == null)
        {
            commentsAdapter = new ActivityCommentsAdapter(dataList);
            recyclerAdapter = commentsAdapter;
            recyclerView.setAdapter(commentsAdapter);
        } else
        {
            commentsAdapter.refreshData(dataList);
        }
    }

    /**
     * 启动用户晒单页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityCommentsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        // Base handling runs first; only the publish button is handled here.
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.iv_publish://点击发布按钮 弹出温馨提示框
                showPublishWarning();
                break;
        }
    }

    /**
     * 初始化所需视图；加载首页数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks views up with findViewById and uses
        // them at once.
        setContentView(R.layout.activity_hot_comments);

        initEmpty();
        initViews();
        loadFirstPage();
    }

    /**
     * 加载首页数据
     */
    public final void loadFirstPage()
    {
        // Page 1 with isFirst true. Pull-to-refresh makes the same request but does not show the
        // ad.
        loadComments(true, 1);
        ActionCheckUtil.showInterstitialAd(this, "cp004", null);
    }

    /**
     * isFirst is final because the anonymous callback captures it. page is the page number sent
     * with the inherited pageSize, starting at 1.
     */
    public final void loadComments(final boolean isFirst, int page)
    {
        AppApi.getShowSinglePage(activity, page, pageSize, new ResponseCallback() {

            @Override
            public void onErrorResponse(ResponseBean response)
            {
                ActivityCommentsActivity.this.showError(response);
            }

            @Override
            public void onSuccessResponse(Object response)
            {
                AppResponseDto dto = (AppResponseDto) response;
                List list = null;
                // A null dto or null data leaves list null, so showList is called on every
                // success, even with no data.
                if (dto != null && dto.data != null)
                {
                    list = ((PageResponseModel) dto.data).getList();
                }
                ActivityCommentsActivity.this.showList(isFirst, list);
            }

        });
    }

    public final void initViews()
    {
        titleBar = (TitleNavigationbar) findViewById(R.id.titlebar);
        titleBar.setTitleText("用户晒单");
        titleBar.setRightText("规则");
        titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick()
            {
                finish();
            }

            @Override
            public void onRightClick()
            {
                showRules();
            }
        });
        // 透明状态栏，设置顶部导航组件高度
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        DisplayUtils.fitStatusBar(titleBar);

        recyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);
        // Draws the rv_item_divider drawable between rows.
        recyclerView.addItemDecoration(new ItemDivider(ActivityCommentsActivity.this, R.drawable.rv_item_divider));
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore()//加载下一页
            {
                // Caps paging at three pages. With pageIndex at 2 the next request is page 3. At 3
                // or above no request is sent; a toast appears and showList(false, null) is called
                // instead.
                if (pageIndex >= 3)//最多加载3页
                {
                    ToastUtils.show("仅展示近期30条获奖数据");
                    ActivityCommentsActivity.this.showList(false, null);
                    return;
                }

                loadComments(false, pageIndex + 1);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//刷新数据
            @Override
            public void onRefresh()
            {
                // Refresh always restarts at page 1 with isFirst true.
                loadComments(true, 1);
            }
        });
        //垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 发布按钮
        findViewById(R.id.iv_publish).setOnClickListener(this);
    }

    /**
     * 规则说明
     */
	public final void showRules()
	{
		RuleDialog dialog = new RuleDialog(activity);
		dialog.setTitleText("规则说明");
		dialog.setContent("1、获得奖品的用户将通过发布晒单获得2次奖励\n2、晒单界面至多仅能发布三张图片，及不超过100字获奖感言\n3、我们将每周随机抽出1名幸运用户，赠送不低于300元的物品奖励\n4、若发现抄袭及虚假获奖信息将直接给予封号处罚\n5、本次活动最终解释权归天天拆快递运营团队所有");
		dialog.show();
	}

    /**
     * 弹出温馨提示框
     */
	public final void showPublishWarning()
	{
		TipDialog dialog = new TipDialog(activity, "tp003");
		dialog.setTitleText("温馨提示");
		dialog.setContentGravity(Gravity.LEFT);
		dialog.setContent("只有在本app商城兑换、拆快递、\n大奖池中获得过物品的用户才能发布晒单");
		dialog.setConfirmText("知道了");
		dialog.setCancelText(null);
		dialog.show();
	}

}
