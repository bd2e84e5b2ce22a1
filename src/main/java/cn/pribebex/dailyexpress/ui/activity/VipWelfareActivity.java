/*
 * Shows the user's VIP levels as swipeable pages, with the conditions for reaching the next level,
 * the selected level's daily rewards and a button to claim today's reward. onCreate builds the
 * Views holder, bindListeners attaches the adapters and click handlers, and loadData fetches the
 * welfare record. updateViews pushes that record into the level adapter and moves the pager to the
 * user's level. The page-change callback then picks the selected and next level and calls
 * showCondition to fill the condition rows. Claiming a reward plays an ad video first, then calls
 * the server, shows the reward dialog and reloads the welfare record, which refreshes every view.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ad.flow.util.AdConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.api2.AppApi;
import app.global.ActionCheckUtil;
import app.prize.state.RewardDialogs;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.WelfareListVo;
import cn.pribebex.dailyexpress.data.model.WelfareVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.adapter.VipDailyRewardAdapter;
import cn.pribebex.dailyexpress.ui.adapter.VipLevelAdapter;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMAutoSizeTextView;

import cn.lanlelin.quicklibrary.utils.ListUtils;

public class VipWelfareActivity extends BaseActivity {

    /**
     * Set in onCreate before bindListeners runs, because every later method reads views through
     * this holder.
     */
    public Views                 binding;
    public VipDailyRewardAdapter dailyRewardAdapter;
    public VipLevelAdapter       levelAdapter;

    /**
     * Stays null until the first successful welfare load, so the pager callback, the arrow clicks
     * and updateViews all check it first.
     */
    public WelfareVo     welfare;
    /**
     * Both are set by the page-change callback and reused by updateViews when the pager does not
     * move.
     */
    public WelfareListVo selectedListVo;
    public WelfareListVo nextListVo;

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is reused and the activities
     * above it are closed, rather than a second copy being stacked.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, VipWelfareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, which is why InflateParams is suppressed; the holder keeps the
        // root as the content view.
        setContentView((binding = new Views(getLayoutInflater().inflate(R.layout.activity_vip_welfare, null))).root);

        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);

        // Listeners run before loadData so that the page callback is already registered when the
        // asynchronous result moves the pager.
        bindListeners();
        loadData();
    }

    public final void bindListeners() {
        DisplayUtils.fitStatusBar(binding.titleBar);
        binding.titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        binding.dailyRewardList.setAdapter(getDailyRewardAdapter());

        // Keeps up to three level pages on each side of the current one built.
        binding.levelPager.setOffscreenPageLimit(3);
        binding.levelPager.setAdapter(getLevelAdapter());
        binding.levelPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Moves the adapter's highlighted tab to the swiped page, then redraws every page
                // so the old highlight is cleared.
                getLevelAdapter().getTabHelper().selectTab(position, true);
                getLevelAdapter().notifyDataSetChanged();

                // Hides the left arrow on the first page.
                UiUtils.setVisibleOrGone(binding.arrowLeft, position > 0);
                // The right arrow shows only while this page's level is below the user's level.
                WelfareListVo pageListVo = getLevelAdapter().getDataHolder().getData(position);
                UiUtils.setVisibleOrGone(binding.arrowRight, pageListVo != null && pageListVo.getLevel() < UserManager.getInstance().getUserLevel());

                // Before the first load only the arrows update, because showCondition needs
                // welfare.
                if (welfare == null) {
                    return;
                }

                selectedListVo = ListUtils.getItem(welfare.getWelfareListVos(), position);
                if (selectedListVo == null) {
                    return;
                }

                // The last level has no next level, so it is compared with itself
                if (ListUtils.size(welfare.getWelfareListVos()) == position + 1) {
                    VipWelfareActivity.this.nextListVo = selectedListVo;
                } else {
                    VipWelfareActivity.this.nextListVo = ListUtils.getItem(welfare.getWelfareListVos(), position + 1);
                }

                showCondition(selectedListVo, VipWelfareActivity.this.nextListVo);
            }
        });

        binding.arrowLeft.setOnClickListener(this);
        binding.arrowRight.setOnClickListener(this);
        binding.receiveButton.setOnClickListener(this);
        binding.experienceOperation.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow_left: {
                if (welfare == null) {
                    return;
                }

                int position = binding.levelPager.getCurrentItem() - 1;
                if (ListUtils.isValidIndex(welfare.getWelfareListVos(), position)) {
                    binding.levelPager.setCurrentItem(position, true);
                }
                break;
            }
            case R.id.iv_arrow_right: {
                if (welfare == null) {
                    return;
                }

                int position = binding.levelPager.getCurrentItem() + 1;
                if (ListUtils.isValidIndex(welfare.getWelfareListVos(), position)) {
                    binding.levelPager.setCurrentItem(position, true);
                }
                break;
            }
            case R.id.iv_receive: {
                receiveDailyReward();
                break;
            }
            case R.id.tv_experience_operation: {
                MainActivity.startMineTab(activity);
                finish();
                break;
            }
            default: {
                super.onClick(v);
                break;
            }
        }
    }

    /**
     * Two steps are chained: the claim request is sent only after the ad video reports success. A
     * failure at either step is ignored without feedback.
     */
    public final void receiveDailyReward() {
        ActionCheckUtil.playAdVideo(activity, "sp027", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                AppApi.receiveDayReward(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object object) {
                        if (object == null) {
                            return;
                        }

                        // Assumes the success payload is an AppResponseDto whose data is a
                        // CommonRewardVo.
                        CommonRewardVo data = (CommonRewardVo) ((AppResponseDto) object).data;
                        RewardDialogs.showReward(activity, "tp019", data, null);

                        // Reloading the welfare record lets updateViews disable the button and
                        // switch its text to the received state.
                        loadWelfare();
                        UserManager.getInstance().clearWelfareRed();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    public final void loadData() {
        loadWelfare();
    }

    public final void loadWelfare() {
        // Each successful response replaces welfare entirely, and updateViews redraws from it; a
        // null response leaves the old record in place.
        AppApi.getWelfareInfo(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                if (object == null) {
                    return;
                }

                welfare = (WelfareVo) ((AppResponseDto) object).data;
                updateViews();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * The selected tab index is read before the list is replaced and restored afterwards, so
     * reloading does not reset the highlight.
     */
    public final void updateViews() {
        if (welfare == null) {
            return;
        }

        int position = getLevelAdapter().getTabHelper().getSelectedIndex();
        // The user's level is also used as the page index below, so level n is shown on page n.
        getLevelAdapter().setLevel(welfare.getLevel());
        getLevelAdapter().getDataHolder().setDataList(welfare.getWelfareListVos());
        getLevelAdapter().getTabHelper().selectTab(position, true);

        // If the pager already sits on the user's level, setting the same item raises no page
        // selection, so the conditions are redrawn here with the cached levels and the new welfare
        // numbers.
        if (binding.levelPager.getCurrentItem() == welfare.getLevel() && selectedListVo != null && nextListVo != null) {
            showCondition(selectedListVo, nextListVo);
        }

        // Jumps without animation so the page callback fills in the conditions for the user's
        // level.
        binding.levelPager.setCurrentItem(welfare.getLevel(), false);

        // Once today's reward is claimed, the button is disabled and its text changes.
        binding.receiveButton.setEnabled(!welfare.hasReceiveDailyReward());
        binding.receiveText.setText(welfare.hasReceiveDailyReward() ? R.string.vip_daily_reward_has_received : R.string.vip_daily_reward_receive);
    }

    /**
     * Requires welfare to be non-null; both callers check this first. The claim button shows only
     * on the page for the user's own level. The label formats the next level's number; for
     * example, selected 1 and next 2 gives a label with 2. When next equals selected, the user
     * sees the max label on their own page and the to-max label on any other page. Each progress
     * bar takes its max from the next level's requirement and its progress from the user's totals
     * in welfare.
     */
    public final void showCondition(WelfareListVo selectedListVo, WelfareListVo nextListVo) {
        boolean showReceiveButton = selectedListVo.getLevel() == welfare.getLevel();

        if (nextListVo.getLevel() == selectedListVo.getLevel()) {
            binding.conditionLabel.setText(showReceiveButton ? R.string.vip_level_condition_label_max : R.string.vip_level_condition_label_to_max);
        } else {
            binding.conditionLabel.setText(AppContext.getString(R.string.vip_level_condition_label, Integer.valueOf(nextListVo.getLevel())));
        }

        UiUtils.setVisibleOrGone(binding.receiveButton, showReceiveButton);

        UiUtils.setVisibleOrGone(binding.experienceLayout, nextListVo.hasExperienceCondition());
        binding.experienceProgress.setMax(nextListVo.getExperienceNum());
        binding.experienceProgress.setProgress(welfare.getExperienceNum());
        binding.experienceNow.setText(String.valueOf(welfare.getUserExperienceNum()));
        binding.experienceRequire.setText(String.valueOf(nextListVo.getNeedExperienceNum()));

        UiUtils.setVisibleOrGone(binding.loginLayout, nextListVo.hasLoginCondition());
        binding.loginProgress.setMax(nextListVo.getLoginDayNum());
        binding.loginProgress.setProgress(welfare.getLoginDayNum());
        binding.loginNow.setText(String.valueOf(welfare.getLoginDayNum()));
        binding.loginRequire.setText(String.valueOf(nextListVo.getLoginDayNum()));

        UiUtils.setVisibleOrGone(binding.adLayout, nextListVo.hasWatchAdCondition());
        binding.adProgress.setMax(nextListVo.getWatchVideoNum());
        binding.adProgress.setProgress(welfare.getWatchVideoNum());
        binding.adNow.setText(String.valueOf(welfare.getWatchVideoNum()));
        binding.adRequire.setText(String.valueOf(nextListVo.getWatchVideoNum()));

        UiUtils.setVisibleOrGone(binding.inviteLayout, nextListVo.hasInviteCondition());
        binding.inviteProgress.setMax(nextListVo.getInviteNum());
        binding.inviteProgress.setProgress(welfare.getInviteNum());
        binding.inviteNow.setText(String.valueOf(welfare.getInviteNum()));
        binding.inviteRequire.setText(String.valueOf(nextListVo.getInviteNum()));

        // The daily reward list always shows the selected page's rewards, not the next level's.
        getDailyRewardAdapter().getDataHolder().setDataList(selectedListVo.getDayRewardList());
        // The ad condition stays hidden while ad videos are switched off
        if (!AdConfig.enabled){
            // Runs last so it overrides the visibility set above; INVISIBLE keeps the row's space
            // in the layout.
            binding.adLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created on first use, so the RecyclerView and showCondition share one instance.
     */
    public final VipDailyRewardAdapter getDailyRewardAdapter() {
        if (dailyRewardAdapter == null) {
            dailyRewardAdapter = new VipDailyRewardAdapter();
        }
        return dailyRewardAdapter;
    }

    /**
     * Created on first use, so the pager, its callback and updateViews all work on the same data
     * holder and tab helper.
     */
    public final VipLevelAdapter getLevelAdapter() {
        if (levelAdapter == null) {
            levelAdapter = new VipLevelAdapter();
        }
        return levelAdapter;
    }

    public static final class Views {

        public View               root;
        public TitleNavigationbar titleBar;
        public ViewPager2         levelPager;

        public ImageView arrowLeft;
        public ImageView arrowRight;

        public TextView         conditionLabel;
        public ConstraintLayout experienceLayout;
        public TextView         experienceNow;
        public TextView         experienceRequire;
        public ProgressBar      experienceProgress;
        public ConstraintLayout loginLayout;
        public TextView         loginNow;
        public TextView         loginRequire;
        public ProgressBar      loginProgress;
        public ConstraintLayout adLayout;
        public TextView         adNow;
        public TextView         adRequire;
        public ProgressBar      adProgress;
        public ConstraintLayout inviteLayout;
        public TextView         inviteNow;
        public TextView         inviteRequire;
        public ProgressBar      inviteProgress;

        public TextView         experienceOperation;

        public RecyclerView dailyRewardList;
        public ImageView    receiveButton;
        public TextView     receiveText;

        /**
         * Looks up each view by id in the inflated layout; only the views that other methods use
         * are kept as fields.
         */
        public Views(View root) {
            this.root = root;
            FrameLayout expressContainer = root.findViewById(R.id.express_container);
            RelativeLayout bannerAdContainer = root.findViewById(R.id.banner_feed_ad_contain);

            XMAutoHeightImageView bgTop = root.findViewById(R.id.iv_bg_top);

            titleBar = root.findViewById(R.id.view_title);
            levelPager = root.findViewById(R.id.vpg_level);

            arrowLeft = root.findViewById(R.id.iv_arrow_left);
            arrowRight = root.findViewById(R.id.iv_arrow_right);

            conditionLabel = root.findViewById(R.id.tv_condition_label);

            XMAutoSizeTextView experienceLabel = root.findViewById(R.id.tv_condition_experience);
            experienceProgress = root.findViewById(R.id.pb_condition_experience);
            experienceNow = root.findViewById(R.id.tv_progress_experience_now);
            experienceRequire = root.findViewById(R.id.tv_progress_experience_require);
            experienceLayout = root.findViewById(R.id.layout_condition_experience);

            XMAutoSizeTextView loginLabel = root.findViewById(R.id.tv_condition_login);
            loginProgress = root.findViewById(R.id.pb_condition_login);
            loginNow = root.findViewById(R.id.tv_progress_login_now);
            loginRequire = root.findViewById(R.id.tv_progress_login_require);
            loginLayout = root.findViewById(R.id.layout_condition_login);

            XMAutoSizeTextView adLabel = root.findViewById(R.id.tv_condition_ad);
            adProgress = root.findViewById(R.id.pb_condition_ad);
            adNow = root.findViewById(R.id.tv_progress_ad_now);
            adRequire = root.findViewById(R.id.tv_progress_ad_require);
            adLayout = root.findViewById(R.id.layout_condition_ad);

            XMAutoSizeTextView inviteLabel = root.findViewById(R.id.tv_condition_invite);
            inviteProgress = root.findViewById(R.id.pb_condition_invite);
            inviteNow = root.findViewById(R.id.tv_progress_invite_now);
            inviteRequire = root.findViewById(R.id.tv_progress_invite_require);
            inviteLayout = root.findViewById(R.id.layout_condition_invite);

            ConstraintLayout levelConditionLayout = root.findViewById(R.id.layout_level_condition);

            experienceOperation = root.findViewById(R.id.tv_experience_operation);

            ConstraintLayout experienceDescLayout = root.findViewById(R.id.layout_experience_desc);

            XMAutoHeightImageView dailyRewardBg = root.findViewById(R.id.iv_daily_reward_bg);
            dailyRewardList = root.findViewById(R.id.rv_daily_reward);
            receiveButton = root.findViewById(R.id.iv_receive);
            receiveText = root.findViewById(R.id.tv_receive);
        }

    }

}
