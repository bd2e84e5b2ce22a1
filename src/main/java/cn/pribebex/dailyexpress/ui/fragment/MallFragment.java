/*
 * Builds the mall tab's screen: a header with balance, icons for duel, withdraw-cash, treasure box
 * and surprise box, a banner of resource sites, a shuffled vertical marquee, a search hint, and
 * category tabs tied to a ViewPager2 of category pages. The view holder is built in onViewCreated,
 * and initView and initData then read it to wire listeners and fill each section from
 * MallConfigManager and UserManager. Adapters are created lazily and kept for the fragment's
 * lifetime. Events and onHiddenChanged refresh parts of the screen later, and onClick dispatches
 * every icon's tap from one place.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.api2.AppApi;
import app.global.UserManager;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.valnoto.SurpriseBoxManager;
import app.mall.marquee.MallMarqueeAdapter;
import app.core.mall.manager.MallConfigManager;
import app.mall.exchange.MallExchangeHelper;
import app.mall.exchange.MallTreasureBox;
import app.withdraw.task.WithdrawCashHelper;

import cn.lanlelin.mall.activity.SearchActivity;
import cn.lanlelin.mall.adapter.MallCategoryAdapter;
import cn.lanlelin.mall.adapter.MallFragmentAdapter;
import cn.lanlelin.mall.event.MallBoxCountdownEvent;
import cn.lanlelin.mall.model.MallCategoryVo;
import cn.lanlelin.mall.model.MallHotWordVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.SurpriseBoxIconEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;
import cn.pribebex.dailyexpress.data.model.RoundListVo;
import cn.pribebex.dailyexpress.ui.activity.ActivityCommentsActivity;
import cn.pribebex.dailyexpress.ui.adapter.ResourceSiteBannerAdapter;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseEventFragment;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhang.library.adapter.callback.SelectManager;

import com.zhang.library.adapter.callback.OnItemClickListener;
import cn.lanlelin.quicklibrary.utils.anim.ScaleAnimationBuilder;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MallFragment extends BaseEventFragment {

    /**
     * Assigned in onViewCreated; every method that touches a widget dereferences it without a null
     * check, so it must not run before that.
     */
    private ViewHolder views;
    private MallCategoryAdapter categoryAdapter;
    private MallFragmentAdapter fragmentAdapter;
    private ResourceSiteBannerAdapter bannerAdapter;
    private MallMarqueeAdapter roundAdapter;

    /**
     * Starts an endless centred shrink-and-grow: scale goes 1.0 to 0.9 over 600 ms, then reverses,
     * so one full bounce takes 1200 ms. It does nothing for a null view or a detached fragment.
     */
    private void playBounce(View iconView) {
        if (iconView != null && !isDetached()) {
            // Clears any running animation first, so repeated header refreshes restart a single
            // bounce rather than stacking them.
            iconView.clearAnimation();
            ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(Animation.RELATIVE_TO_SELF);
            builder.setPivotX(0.5f);
            builder.setPivotY(0.5f);
            builder.setFromX(1.0f);
            builder.setToX(0.9f);
            builder.setFromY(1.0f);
            builder.setToY(0.9f);
            builder.setDuration(600L);
            builder.setInterpolator(new DecelerateInterpolator());
            builder.setRepeatCount(Animation.INFINITE);
            builder.setRepeatMode(Animation.REVERSE);
            iconView.startAnimation(builder.build());
        }
    }

    /**
     * Fills each section from locally held data; only the category load may fall back to a network
     * request.
     */
    @Override
    public void initData() {
        refreshHeader();
        loadBanners();
        loadRounds();
        loadHotWord();
        loadCategories();
        updateTreasureBox();
    }

    @Override
    public void initView() {
        // Pads the top layout for the status bar.
        DisplayUtils.fitStatusBar(views.topLayout);
        // The comments icon gets its listener here whether it ends up visible or not, so a later
        // switch to the comments icon needs no extra wiring.
        views.commentsIcon.setOnClickListener(this);
        views.bannerView.addBannerLifecycleObserver(this);
        views.bannerView.setAdapter(getBannerAdapter());
        views.bannerView.setOnBannerListener(new OnBannerListener<ResourceSiteListVo>() {
            @Override
            public void OnBannerClick(ResourceSiteListVo resourceSiteListVo, int i) {
                resourceSiteListVo.onClick(activity);
            }
        });
        views.bannerView.start();
        views.categoryList.setAdapter(getCategoryAdapter());
        views.mallPager.setAdapter(getFragmentAdapter());
        // Keeps the category tabs in step with swipes: the selected page index becomes the
        // selected tab, and the tab list scrolls so that tab is on screen.
        views.mallPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                getCategoryAdapter().getSelectManager().select(position, true);
                getCategoryAdapter().notifyDataSetChanged();
                views.categoryList.smoothScrollToPosition(position);
            }
        });
        views.searchText.setOnClickListener(this);
        views.treasureBox.setOnClickListener(this);
        // Only one of the comments icon and the surprise box icon is shown; the barrier in
        // ViewHolder references both ids.
        if (SurpriseBoxManager.getInstance().isSurpriseBoxOff()) {
            views.commentsIcon.setVisibility(View.VISIBLE);
            views.surpriseBoxIcon.setVisibility(View.GONE);
        } else {
            views.commentsIcon.setVisibility(View.GONE);
            views.surpriseBoxIcon.setVisibility(View.VISIBLE);
            views.surpriseBoxIcon.startAnimation(createPulseAnimation());
            views.surpriseBoxIcon.setOnClickListener(this);
        }
        views.withdrawCashDuelIcon.setOnClickListener(this);
        views.withdrawCashIcon.setOnClickListener(this);
    }

    private void stopDuelIconAnimation() {
        if (views.duelIcon != null) {
            views.duelIcon.clearAnimation();
        }
    }

    private void stopWithdrawIconAnimation() {
        if (views.withdrawCashDuelIcon != null) {
            views.withdrawCashDuelIcon.clearAnimation();
        }
    }

    private ResourceSiteBannerAdapter getBannerAdapter() {
        if (bannerAdapter == null) {
            bannerAdapter = new ResourceSiteBannerAdapter();
        }
        return bannerAdapter;
    }

    /**
     * Matches plain views by identity and the duel, withdraw and comments icons by resource id;
     * anything unmatched goes to the base class.
     */
    @Override
    public void onClick(View v) {
        if (v == views.searchText) {
            SearchActivity.start(activity);
        } else if (v == views.treasureBox) {
            MallTreasureBox.getInstance().showTreasureDialog(activity);
        } else if (v.getId() == R.id.iv_activity_comments) {
            AppApi.reportShowSingleData(context);
            ActivityCommentsActivity.start(context);
        } else if (v == views.surpriseBoxIcon){
            SurpriseBoxManager.getInstance().handleSurpriseBox(activity);
        } else if(v.getId() == R.id.iv_mall_duel_internal) {
            // requireActivity throws if the fragment has no activity, so the destroyed check only
            // covers an attached but finishing activity.
            if (requireActivity().isDestroyed())
                return;
            MallExchangeHelper.checkBattleStatus(requireActivity());
        } else if(v.getId() == R.id.iv_withdraw_cash_duel_internal) {
            WithdrawCashHelper.refreshBattleDialog(requireActivity());
        } else if(v.getId() == R.id.iv_withdraw_cash_internal) {
            WithdrawCashHelper.handleFirstWelfare(requireActivity());
        } else {
            super.onClick(v);
        }
    }



    /**
     * Reloads categories when the tab becomes visible again with an empty category list, which
     * gives a failed first load another try, since the network error callback in loadCategories
     * does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (getCategoryAdapter().getDataHolder().size() <= 0) {
                loadCategories();
            }
        }
    }

    /**
     * UserUIEvent redraws the header and MallBoxCountdownEvent rechecks the treasure box.
     * SurpriseBoxIconEvent makes the same switch to the pulsing surprise box icon that initView
     * makes when the box is on.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof UserUIEvent) {
            refreshHeader();
        } else if (event instanceof MallBoxCountdownEvent) {
            updateTreasureBox();
        } else if (event instanceof SurpriseBoxIconEvent) {
            views.commentsIcon.setVisibility(View.GONE);
            views.surpriseBoxIcon.setVisibility(View.VISIBLE);
            views.surpriseBoxIcon.startAnimation(createPulseAnimation());
            views.surpriseBoxIcon.setOnClickListener(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The holder is built before delegating to the base class, so views is set before any
        // setup that reads it. The duel icon is wired here rather than in initView.
        views = new ViewHolder(view);
        views.duelIcon.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Created once. Tapping a tab selects it and jumps the pager with no smooth scroll; the
     * resulting page change calls onPageSelected, which selects the same index again and scrolls
     * the tab list.
     */
    private MallCategoryAdapter getCategoryAdapter() {
        if (categoryAdapter == null) {
            categoryAdapter = new MallCategoryAdapter();
            // The select listener is empty; selection is applied to the UI only through
            // notifyDataSetChanged in the click and page callbacks.
            categoryAdapter.getSelectManager().setOnSelectListener(new SelectManager.OnSelectListener<MallCategoryVo>() {
                @Override
                public void onSelect(MallCategoryVo mallCategoryVo, boolean b) {

                }
            });
            categoryAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<MallCategoryVo>() {
                @Override
                public void onItemClick(View view, MallCategoryVo mallCategoryVo, int i) {
                    getCategoryAdapter().getSelectManager().select(mallCategoryVo, true);
                    getCategoryAdapter().notifyDataSetChanged();
                    views.mallPager.setCurrentItem(i, false);
                }
            });

        }
        return categoryAdapter;
    }

    private MallFragmentAdapter getFragmentAdapter() {
        if (fragmentAdapter == null) {
            fragmentAdapter = new MallFragmentAdapter(this);
        }
        return fragmentAdapter;
    }

    /**
     * Created on the first call with that call's list and returned as is afterwards.
     */
    private MallMarqueeAdapter getRoundAdapter(List<RoundListVo> voList) {
        if (roundAdapter == null) {
            roundAdapter = new MallMarqueeAdapter(voList);
        }
        return roundAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }


    /**
     * Same timing as playBounce, but it grows to 1.05 instead of shrinking and sets no
     * interpolator. The pulse is started by initView and by the surprise box event.
     */
    private ScaleAnimation createPulseAnimation() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(Animation.RELATIVE_TO_SELF);
        builder.setPivotX(0.5f);
        builder.setPivotY(0.5f);
        builder.setFromX(1.0f);
        builder.setToX(1.05f);
        builder.setFromY(1.0f);
        builder.setToY(1.05f);
        builder.setDuration(600L);
        builder.setRepeatCount(Animation.INFINITE);
        builder.setRepeatMode(Animation.REVERSE);
        return builder.build();
    }

    /**
     * Uses the categories already held by MallConfigManager when there are any. Otherwise it asks
     * MallExchangeHelper to load the mall config, then reads the list back from the manager on
     * success. Failures are ignored here and retried by onHiddenChanged.
     */
    private void loadCategories() {
        List<MallCategoryVo> localCategories = MallConfigManager.getInstance().getCategoryList();
        if (!ListUtils.isEmpty(localCategories)) {
            bindCategories(localCategories);
        } else {
            MallExchangeHelper.loadMallConfigWithCallback(activity, new ResponseCallback() {
                @Override
                public void onErrorResponse(ResponseBean e) {

                }

                @Override
                public void onSuccessResponse(Object o) {
                    List<MallCategoryVo> categories = MallConfigManager.getInstance().getCategoryList();
                    bindCategories(categories);
                }
            });
        }
    }

    /**
     * An empty list hides the marquee with INVISIBLE, so it keeps its space in the layout. A
     * non-empty list is shuffled, so the order differs on each load.
     */
    private void loadRounds() {
        List<RoundListVo> voList = MallConfigManager.getInstance().getRoundList();
        if (ListUtils.isEmpty(voList)) {
            views.marqueeLayout.setVisibility(View.INVISIBLE);
            return;
        }
        Collections.shuffle(voList);
        views.marqueeLayout.setVisibility(View.VISIBLE);
        views.verticalBanner.setAdapter(getRoundAdapter(voList));
        views.verticalBanner.start();
    }

    /**
     * The banner and its card are shown or hidden together, depending on whether any resource
     * sites come back.
     */
    private void loadBanners() {
        List<ResourceSiteListVo> sites = UserManager.getInstance().getResourceSites(4);
        if (ListUtils.isEmpty(sites)) {
            views.resourceEntranceCard.setVisibility(View.GONE);
            views.bannerView.setVisibility(View.GONE);
        } else {
            views.resourceEntranceCard.setVisibility(View.VISIBLE);
            views.bannerView.setVisibility(View.VISIBLE);
            getBannerAdapter().setDatas(sites);
        }
    }

    /**
     * An empty list leaves the current search hint untouched. One word is shown directly;
     * otherwise a random index from 0 to count-1 is picked. For example, three words give index 0,
     * 1 or 2.
     */
    private void loadHotWord() {
        List<MallHotWordVo> words = MallConfigManager.getInstance().getHotWordList();
        if (ListUtils.isEmpty(words)) {
            return;
        }
        int count = ListUtils.size(words);
        if (count == 1) {
            MallHotWordVo vo = words.get(0);
            views.searchText.setText(vo.getHotWord());
        } else {
            int index = new Random().nextInt(count);
            MallHotWordVo vo = words.get(index);
            views.searchText.setText(vo.getHotWord());
        }
    }

    /**
     * When a box can be opened, the icon is made visible only if the final duel icon is not shown,
     * but s() is called either way. When no box can be opened, its animation is cleared and its
     * visibility is left as it was.
     */
    private void updateTreasureBox() {
        if (MallTreasureBox.getInstance().canOpenBox()) {
            if (!UserManager.getInstance().isFinalDuelShown())
                views.treasureBox.setVisibility(View.VISIBLE);
            views.treasureBox.s();
        } else {
            views.treasureBox.clearAnimation();
        }
    }

    /**
     * The two duel states exclude each other. With the final duel shown, the duel icon bounces and
     * the treasure box is hidden; otherwise the bounce stops and the treasure box state is
     * recomputed.
     */
    private void refreshHeader() {
        if (isDetached())
            return;
        views.balanceText.setText(String.valueOf(UserManager.getInstance().getMagicNum()));
        UiUtils.setVisibleOrGone(views.duelIcon, UserManager.getInstance().isFinalDuelShown());
        if (UserManager.getInstance().isFinalDuelShown()) {
            playBounce(views.duelIcon);
            views.treasureBox.setVisibility(View.GONE);
        } else {
            stopDuelIconAnimation();
            updateTreasureBox();
        }
        // Only one withdraw icon is visible. A withdraw duel shows the bouncing duel icon; without
        // one, the plain icon shows only if withdrawing is enabled. So a duel plus enabled shows
        // the duel icon, and no duel plus disabled shows neither.
        boolean showWithdrawIcon = UserManager.getInstance().hasWithdrawDuel();
        UiUtils.setVisibleOrGone(views.withdrawCashDuelIcon, showWithdrawIcon);
        UiUtils.setVisibleOrGone(views.withdrawCashIcon, !showWithdrawIcon && UserManager.getInstance().isWithdrawCashEnabled());
        if (showWithdrawIcon) {
            playBounce(views.withdrawCashDuelIcon);
        }else {
            stopWithdrawIconAnimation();
        }
    }

    /**
     * Reorders the given list in place and hands that same list to both adapters, so tab i and
     * pager page i always name the same category.
     */
    private void bindCategories(List<MallCategoryVo> categories) {
        int index = 0;
        // Move the user's preferred category to the front of the list
        for (MallCategoryVo vo : categories) {
            // Only the first category whose id equals the default is moved. For ids [3, 7, 9] with
            // default 9, the match is at index 2 and the list becomes [9, 3, 7]. The break right
            // after the remove and add leaves the for-each before its iterator runs again over the
            // changed list.
            if (vo.getId() == UserManager.getInstance().getDefaultMallCategoryId()) {
                if (index != 0) {
                    MallCategoryVo preset = categories.get(index);
                    categories.remove(preset);
                    categories.add(0, preset);
                }
                break;
            }
            index++;
        }
        getCategoryAdapter().getDataHolder().setDataList(categories);
        getFragmentAdapter().setCategoryList(categories);
    }

    /**
     * Looks up every widget the fragment uses, once per created view.
     */
    private static class ViewHolder {

        private TextView searchText, balanceText;
        private ImageView duelIcon, withdrawCashIcon, withdrawCashDuelIcon;
        private RecyclerView categoryList;
        private Banner<ResourceSiteListVo, ResourceSiteBannerAdapter> bannerView;
        private VerticalBannerView verticalBanner;
        private ViewPager2 mallPager;
        private CardView resourceEntranceCard;
        private SVGAImageView treasureBox;
        private ConstraintLayout topLayout, marqueeLayout;
        private Barrier barrier;
        private ConstraintLayout surpriseBoxIcon;
        private View commentsIcon;

        private ViewHolder(View view) {
            searchText = view.findViewById(R.id.tv_search);
            balanceText = view.findViewById(R.id.tv_user_balance);
            topLayout = view.findViewById(R.id.layout_top);
            bannerView = view.findViewById(R.id.view_resource_banner);
            resourceEntranceCard = view.findViewById(R.id.layout_resource_entrance);
            categoryList = view.findViewById(R.id.rv_category);
            verticalBanner = view.findViewById(R.id.view_banner);
            marqueeLayout = view.findViewById(R.id.layout_marquee_banner);
            mallPager = view.findViewById(R.id.vpg_mall);
            Guideline topGuide = view.findViewById(R.id.guide_box_top);
            treasureBox = view.findViewById(R.id.iv_treasure_box);
            surpriseBoxIcon = view.findViewById(R.id.iv_lukcy_bag);
            commentsIcon = view.findViewById(R.id.iv_activity_comments);
            barrier = view.findViewById(R.id.barrier);
            // Points the barrier at both the surprise box icon and the comments icon, only one of
            // which is visible at a time.
            barrier.setReferencedIds(new int[] {R.id.iv_lukcy_bag, R.id.iv_activity_comments});
            duelIcon = view.findViewById(R.id.iv_mall_duel_internal);
            withdrawCashIcon = view.findViewById(R.id.iv_withdraw_cash_internal);
            withdrawCashDuelIcon = view.findViewById(R.id.iv_withdraw_cash_duel_internal);
        }
    }
}
