/*
 * Drives the account page: a header with avatar, name, ID, level and balance, a banner of resource
 * sites, a set of entry rows with red dots, and overlays for a step-by-step guide. onViewCreated
 * builds the MineViews holder that every other method reads. initView wires the banner and the
 * click handlers and sets the starting guide state, and initData fills the banner and the header.
 * After that, events drive the page: onMessageEvent redraws the header and red dots or switches
 * the guide overlays. A pull-to-refresh asks for fresh user data, and its spinner is stopped only
 * when a user or account-red event arrives.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.ShareLinkBuilder;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.SpUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import signin.manager.SignInFlow;
import app.api2.AppApi;
import app.global.DebugLog;
import app.global.EventTracker;
import app.global.ImageLoader;
import app.global.UserManager;
import app.config.AppConfig;
import app.event.RedPointManager;
import web.navigation.UrlNavigator;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.AccountRedInfoEvent;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.GuideEvent;
import cn.pribebex.dailyexpress.data.event.LogisticsRedInfoEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.BusinessGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;
import cn.pribebex.dailyexpress.data.model.UserDto;
import cn.pribebex.dailyexpress.ui.activity.AddressListActivity;
import cn.pribebex.dailyexpress.ui.activity.CombindRecordsActivity;
import cn.pribebex.dailyexpress.ui.activity.FavoritesListActivity;
import cn.pribebex.dailyexpress.ui.activity.FeedbackActivity;
import cn.pribebex.dailyexpress.ui.activity.InviteActivity;
import cn.pribebex.dailyexpress.ui.activity.SettingActivity;
import cn.pribebex.dailyexpress.ui.activity.VipWelfareActivity;
import cn.pribebex.dailyexpress.ui.adapter.ResourceSiteBannerAdapter;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseEventFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMAutoSizeTextView;
import com.zhang.library.view.XMCircleImageView;

import com.opensource.svgaplayer.SVGADrawable;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.List;

/**
 * 我的
 */

public class MineFragment extends BaseEventFragment {

    /**
     * Holds the layout's child views, each looked up once from the fragment root, so later code
     * reads fields instead of repeating findViewById.
     */
    public static final class MineViews {
        public CardView resourceBanner;
        public Banner<ResourceSiteListVo, ResourceSiteBannerAdapter> banner;
        public ConstraintLayout userInfoLayout;
        /**
         * Guide animation view for the entrance area; it is shown by making its parent container
         * visible and playing the decoded SVGA asset.
         */
        public SVGAImageView entranceCatClaw;
        public XMCircleImageView avatarView;
        public View wechatBindTip;
        public TextView bindStatus;
        public TextView userName;
        /**
         * Besides its text, this view carries the raw account code as its tag, which the
         * copy-on-tap handler reads.
         */
        public TextView userId;
        public TextView userLevel;
        public XMAutoSizeTextView userBalance;
        public ConstraintLayout vipEntrance;
        public ConstraintLayout signEntrance;
        public TextView inviteFriend;

        public TextView logisticsMsg;
        public TextView addressMsg;
        public TextView feedback;
        public TextView feedbackMsg;
        public TextView addressInfo;
        public SVGAImageView inviteCatClaw;
        public TextView customService;
        public TextView logisticsInfo;
        public TextView favorites;
        public TextView setting;
        /**
         * Red-dot views; each is shown or hidden from a UserManager flag, except the logistics
         * pair, which follow a stored boolean.
         */
        public View signTip;
        public View vipTip;
        public View feedbackTip;
        public View addressTip;
        public View logisticsTip;
        public SwipeRefreshLayout swipeRefresh;
        /**
         * Shadow overlays used by the guide; they are visible only during a guide step and are
         * hidden otherwise.
         */
        public View mineBottomShadow;
        public View inviteTopShadow;
        public View inviteBottomShadow;
        public View entranceTopShadow;
        public View entranceBottomShadow;


        /**
         * Every field is filled here from the inflated root. If an ID is missing from the layout,
         * its field stays null, and the first dereference in initView throws.
         */
        public MineViews(View view){

            Guideline guideAvatarTop=view.findViewById(R.id.guide_avatar_top);
            Guideline guideAvatarLeft=view.findViewById(R.id.guide_avatar_left);
            ImageView avatarBorder=view.findViewById(R.id.iv_avatar_border);
            avatarView=view.findViewById(R.id.iv_user_head);
            bindStatus=view.findViewById(R.id.tv_bind_status);
            userName=view.findViewById(R.id.tv_user_name);
            XMAutoHeightImageView ivUserLevel=view.findViewById(R.id.iv_user_level);
            userLevel=view.findViewById(R.id.tv_user_level);
            userId=view.findViewById(R.id.tv_user_id);
            Guideline guideBlanceRight=view.findViewById(R.id.guide_balance_right);
            userBalance=view.findViewById(R.id.tv_user_balance);
            View viewCenterLine=view.findViewById(R.id.view_center_line);
            ImageView iv_vip_icon=view.findViewById(R.id.iv_vip_icon);
            vipTip=view.findViewById(R.id.view_vip_tip);
            vipEntrance=view.findViewById(R.id.layout_vip_entrance);
            ImageView iv_sign_icon=view.findViewById(R.id.iv_sign_icon);
            signTip=view.findViewById(R.id.view_sign_tip);
            signEntrance=view.findViewById(R.id.layout_sign_entrance);
            entranceCatClaw=view.findViewById(R.id.iv_entrance_cat_claw);
            userInfoLayout=view.findViewById(R.id.layout_user_info);
            banner=view.findViewById(R.id.view_banner);
            resourceBanner=view.findViewById(R.id.layout_resource_banner);
            entranceTopShadow=view.findViewById(R.id.view_shadow_entrance_top);
            favorites=view.findViewById(R.id.tv_favorites);
            logisticsInfo=view.findViewById(R.id.tv_logistics_info);
            logisticsMsg=view.findViewById(R.id.tv_logistics_msg);
            logisticsTip=view.findViewById(R.id.view_logistics_tip);
            addressInfo=view.findViewById(R.id.tv_address_info);
            addressMsg=view.findViewById(R.id.tv_address_msg);
            addressTip=view.findViewById(R.id.view_address_tip);
            inviteTopShadow=view.findViewById(R.id.view_shadow_invite_top);
            inviteFriend=view.findViewById(R.id.tv_invite_friend);
            inviteCatClaw=view.findViewById(R.id.iv_invite_cat_claw);
            feedback=view.findViewById(R.id.tv_feedback);
            feedbackMsg=view.findViewById(R.id.tv_feedback_msg);
            feedbackTip=view.findViewById(R.id.view_feedback_tip);
            customService=view.findViewById(R.id.tv_custom_service);
            setting=view.findViewById(R.id.tv_setting);
            entranceBottomShadow=view.findViewById(R.id.view_shadow_entrance_bottom);
            inviteBottomShadow=view.findViewById(R.id.view_shadow_invite_bottom);
            NestedScrollView viewScroll=view.findViewById(R.id.view_scroll);
            mineBottomShadow=view.findViewById(R.id.view_shadow_mine_bottom);
            swipeRefresh=view.findViewById(R.id.swipe_refresh);
            wechatBindTip=view.findViewById(R.id.tv_wechat_bind_tip);



        }

    }
    /**
     * Stays null until onViewCreated, so no method that reads it may run before then.
     */
    public MineViews views;
    /**
     * Created lazily by getBannerAdapter, so initView and loadBanner share one instance.
     */
    public ResourceSiteBannerAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {

        loadBanner();
        refreshUserInfo();

    }

    @Override
    public void initView() {
        DisplayUtils.fitStatusBar(views.userInfoLayout);

        // Registers this fragment as the banner's lifecycle owner before the adapter and playback
        // are set up.
        views.banner.addBannerLifecycleObserver(this);
        views.banner.setAdapter(getBannerAdapter());
        // Each banner item handles its own tap through its onClick, given the hosting activity.
        views.banner.setOnBannerListener(new OnBannerListener<ResourceSiteListVo>() {
            @Override
            public void OnBannerClick(ResourceSiteListVo resourceSiteListVo, int position) {
                resourceSiteListVo.onClick(activity);
            }
        });
        views.banner.start();

        // These views all route to onClick, which switches on the view ID. A new row needs both a
        // listener here and a case there.
        views.setting.setOnClickListener(this);
        views.avatarView.setOnClickListener(this);
        views.userId.setOnClickListener(this);
        views.vipEntrance.setOnClickListener(this);
        views.signEntrance.setOnClickListener(this);
        views.favorites.setOnClickListener(this);
        views.logisticsInfo.setOnClickListener(this);
        views.addressInfo.setOnClickListener(this);
        views.inviteFriend.setOnClickListener(this);
        views.feedback.setOnClickListener(this);
        views.customService.setOnClickListener(this);
        views.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for both user info and red-dot info. The spinner keeps turning until
                // onMessageEvent gets a UserUIEvent or an AccountRedInfoEvent.
                AppApi.fetchUserInfo(activity);
                AppApi.getUseRedInfo(activity);

            }
        });
        // The overlays are left as laid out only while the guide flag is on and AppConfig.tag
        // holds a step other than guide_step_complete. For example, an empty tag or
        // guide_step_complete both lead to the else branch.
        if(UserManager.getInstance().isGuideFlag() &&!TextUtils.isEmpty(AppConfig.tag)&&!"guide_step_complete".equals(AppConfig.tag)){

        }else{
            // Hides every guide shadow and both claw views, matching what the complete step does
            // in onMessageEvent.
            views.mineBottomShadow.setVisibility(View.GONE);
            views.entranceTopShadow.setVisibility(View.GONE);
            views.entranceBottomShadow.setVisibility(View.GONE);
            views.inviteTopShadow.setVisibility(View.GONE);
            views.inviteBottomShadow.setVisibility(View.GONE);
            views.entranceCatClaw.setVisibility(View.GONE);
            views.entranceCatClaw.x(true);
            views.entranceCatClaw.x(true);
            views.inviteCatClaw.setVisibility(View.GONE);
            views.inviteCatClaw.x(true);
            views.inviteCatClaw.x(true);

        }
        // Shows or hides the logistics red dot from the stored flag when the view is first set up.
        refreshLogisticsRedPoint();

    }

    /**
     * Creates the adapter on first use and returns the same one afterwards, so the data set in
     * loadBanner reaches the adapter that initView installed.
     */
    public final ResourceSiteBannerAdapter getBannerAdapter() {
        if (bannerAdapter == null) {
            bannerAdapter = new ResourceSiteBannerAdapter();
        }
        return bannerAdapter;
    }

    /**
     * When the site list is null or empty, both the banner and its card container are hidden;
     * otherwise both are shown and the list is handed to the adapter.
     */
    public final void loadBanner() {
        List<ResourceSiteListVo> siteList = UserManager.getInstance().getResourceSites(12);
        if (ListUtils.isEmpty(siteList)) {
            views.banner.setVisibility(View.GONE);
            views.resourceBanner.setVisibility(View.GONE);
            return;
        }
        views.banner.setVisibility(View.VISIBLE);
        views.resourceBanner.setVisibility(View.VISIBLE);
        // The list is given to the shared adapter, not to a new one, so the banner installed in
        // initView shows it.
        getBannerAdapter().setDatas(siteList);
    }

    public final void refreshLogisticsRedPoint() {
        // The stored flag means the logistics entry has been opened, so the dots show when it is
        // false. With no stored value the default is false, so a new install shows both dots.
        boolean logisticsRead = SpUtils.getBoolean("logistics_red_point_key", false);
        //红点显示取反
        UiUtils.setVisibleOrGone(views.logisticsMsg, !logisticsRead);
        UiUtils.setVisibleOrGone(views.logisticsTip, !logisticsRead);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Cases are view IDs. The settings and header rows share a path through a deliberate
        // fall-through.
        switch (v.getId()) {
            case R.id.iv_user_head:
                // A logged-out tap opens login and returns. A logged-in tap has no break, so it
                // falls into the next case and opens SettingActivity.
                if (!UserManager.getInstance().isLogin()) {
                    DebugLog.startLogin(activity, null);
                    return;
                }
            case R.id.tv_setting:
                SettingActivity.start(activity);
                break;
            case R.id.layout_sign_entrance:
                //签到
                SignInFlow.showSignInDialog(activity);
                break;
            case R.id.layout_vip_entrance:
                VipWelfareActivity.launch(activity);
                break;
            case R.id.tv_address_info:
                AddressListActivity.startWithLocationPermission(activity);
                break;
            case R.id.tv_logistics_info:
                // The list opens on every tap, but the red-dot bookkeeping runs only on the first
                // tap that finds the flag false.
                CombindRecordsActivity.start(this.context);
                boolean logisticsRead = SpUtils.getBoolean("logistics_red_point_key", false);
                if (!logisticsRead) {
                    // Sets the flag to true, so later taps skip this block and
                    // refreshLogisticsRedPoint hides the dots. RedPointManager is then asked to
                    // refresh its state.
                    SpUtils.putBoolean(AppContext.getContext(), "logistics_red_point_key", true);
                    EventTracker.onLogisticsRead();
                    RedPointManager.getInstance().refresh();
                }
                break;
            case R.id.tv_invite_friend:
                InviteActivity.start(activity);
                break;
            case R.id.tv_favorites:
                //收藏
                FavoritesListActivity.launch(activity);
                break;
            case R.id.tv_feedback:
                //反馈
                UserManager.getInstance().markFeedbackRead(false);
                FeedbackActivity.launch(activity);
                break;
            case R.id.tv_custom_service:
                // The customer-service page URL comes from the global info under the
                // contact_customer key. If the info is null or the URL is empty, a toast is shown
                // and the method returns.
                BusinessGlobalInfoDto businessGlobalInfoDto=UserManager.getInstance().getBusinessGlobalInfo();
                if(businessGlobalInfoDto!=null&&!TextUtils.isEmpty(businessGlobalInfoDto.getH5UrlByKey("contact_customer"))){
                    //联系客服
                    UrlNavigator.openWebView(activity,businessGlobalInfoDto.getH5UrlByKey("contact_customer"));
                }else{
                    ToastUtils.show("没有配置");
                    return;
                }
                break;
            case R.id.tv_user_id:
                // The tag is null when no user is loaded, since refreshUserInfo clears it. In that
                // case the tap copies nothing.
                if (views.userId.getTag() != null) {
                    ShareLinkBuilder.copyText(activity, (String) views.userId.getTag(), AppContext.getString(R.string.personal_data_id_copy_success));
                }
                break;


        }

    }

    @Override
    public void onDestroy() {
        // views can be null here if the fragment is destroyed before onViewCreated ran, so each
        // claw view is checked before use.
        if(views!=null&&views.entranceCatClaw!=null){
            views.entranceCatClaw.x(true);
            views.entranceCatClaw.x(true);
        }
        if(views!=null&&views.inviteCatClaw!=null){
            views.inviteCatClaw.x(true);
            views.inviteCatClaw.x(true);
        }

        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Both user and account-red events end a running pull-to-refresh and then redraw the
        // header and red dots.
        if (event instanceof UserUIEvent || event instanceof AccountRedInfoEvent) {
            views.swipeRefresh.setRefreshing(false);
            refreshUserInfo();
        } else if (event instanceof LogisticsRedInfoEvent) {
            refreshLogisticsRedPoint();
        }else if(event instanceof GuideEvent){
            // TextUtils.isEmpty also returns true for null, so this early return keeps a null type
            // out of the string switch below, which would otherwise throw. A missing type hides
            // every guide overlay.
            if(TextUtils.isEmpty(event.getType())){
                views.mineBottomShadow.setVisibility(View.GONE);
                views.entranceTopShadow.setVisibility(View.GONE);
                views.entranceBottomShadow.setVisibility(View.GONE);
                views.inviteTopShadow.setVisibility(View.GONE);
                views.inviteBottomShadow.setVisibility(View.GONE);
                views.entranceCatClaw.setVisibility(View.GONE);
                views.entranceCatClaw.x(true);
                views.entranceCatClaw.x(true);
                views.inviteCatClaw.setVisibility(View.GONE);
                views.inviteCatClaw.x(true);
                views.inviteCatClaw.x(true);
                return;
            }
            // Any type other than the three listed leaves the overlays unchanged.
            switch (event.getType()){
                // Mine step: lights the page and entrance shadows, hides the invite shadows, plays
                // the entrance claw and hides the invite claw's container.
                case "guide_step_mine":
                    views.mineBottomShadow.setVisibility(View.VISIBLE);
                    views.entranceTopShadow.setVisibility(View.VISIBLE);
                    views.entranceBottomShadow.setVisibility(View.VISIBLE);
                    views.inviteTopShadow.setVisibility(View.GONE);
                    views.inviteBottomShadow.setVisibility(View.GONE);
                    playEntranceCatClaw();
                    ((ViewGroup)views.inviteCatClaw.getParent()).setVisibility(View.GONE);
                    break;

                // Share step: swaps to the invite shadows, hides the entrance claw's container and
                // plays the invite claw.
                case "guide_step_share":
                    views.mineBottomShadow.setVisibility(View.VISIBLE);
                    views.inviteTopShadow.setVisibility(View.VISIBLE);
                    views.inviteBottomShadow.setVisibility(View.VISIBLE);
                    views.entranceTopShadow.setVisibility(View.GONE);
                    views.entranceBottomShadow.setVisibility(View.GONE);
                    ((ViewGroup)views.entranceCatClaw.getParent()).setVisibility(View.GONE);
                    views.entranceCatClaw.x(true);
                    views.entranceCatClaw.x(true);
                    playInviteCatClaw();
                    break;

                // Complete step: hides every shadow and both claw views.
                case "guide_step_complete":
                    views.mineBottomShadow.setVisibility(View.GONE);
                    views.entranceTopShadow.setVisibility(View.GONE);
                    views.entranceBottomShadow.setVisibility(View.GONE);
                    views.inviteTopShadow.setVisibility(View.GONE);
                    views.inviteBottomShadow.setVisibility(View.GONE);
                    views.entranceCatClaw.setVisibility(View.GONE);
                    views.entranceCatClaw.x(true);
                    views.entranceCatClaw.x(true);
                    views.inviteCatClaw.setVisibility(View.GONE);
                    views.inviteCatClaw.x(true);
                    views.inviteCatClaw.x(true);
                    break;

            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The holder is built before the superclass call. initView, initData and the event
        // handlers all dereference views, so it must be set before they run.
        views = new MineViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    public final void refreshUserInfo() {
        // Each red dot follows its own UserManager flag. The feedback and address rows each have
        // two dot views, driven by the same flag.
        UiUtils.setVisibleOrGone(views.vipTip, UserManager.getInstance().isVipWelfareRedShown());
        UiUtils.setVisibleOrGone(views.signTip,UserManager.getInstance().isSignRedShown());
        UiUtils.setVisibleOrGone(views.feedbackMsg, UserManager.getInstance().isFeedbackRedShown());
        UiUtils.setVisibleOrGone(views.feedbackTip, UserManager.getInstance().isFeedbackRedShown());
        UiUtils.setVisibleOrGone(views.addressMsg, UserManager.getInstance().isAddressRedShown());
        UiUtils.setVisibleOrGone(views.addressTip, UserManager.getInstance().isAddressRedShown());

        // A null UserDto is treated as no logged-in user. Name and balance are still set from
        // UserManager either way.
        UserDto userDto = UserManager.getInstance().getUserDto();
        views.userName.setText(UserManager.getInstance().getDisplayNickname());
        // The balance is shown as the plain decimal string of getMagicNum, so 1250 shows as
        // "1250".
        views.userBalance.setText(String.valueOf(UserManager.getInstance().getMagicNum()));
        // With no user, the default avatar is shown, the level and bind status are hidden, and the
        // ID text and tag are cleared.
        if (userDto == null) {
            views.avatarView.setImageResource(R.mipmap.morentouxiang);
            views.userLevel.setVisibility(View.GONE);
            views.bindStatus.setVisibility(View.GONE);
            views.userId.setText("");
            views.userId.setTag(null);
        } else {
            // When WeChat is bound, the bind tip is made INVISIBLE, so it keeps its space in the
            // layout.
            if (userDto.hasBindWeChat()) {
                views.wechatBindTip.setVisibility(View.INVISIBLE);
            }
            ImageLoader.load(activity, userDto.getHeadAvatar(), views.avatarView);
            // The bind-status label is shown only while WeChat is not bound.
            UiUtils.setVisibleOrGone(views.bindStatus, !userDto.hasBindWeChat());
            views.userId.setText(AppContext.getString(R.string.mine_user_id, userDto.getAccountCode()));
            // The raw account code is stored as the tag so the copy handler can use it without the
            // formatted prefix in the text.
            views.userId.setTag(userDto.getAccountCode());
            views.userLevel.setText(String.valueOf(userDto.getLevel()));
            views.userLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the claw's parent container visible right away and loads the animation afterwards.
     */
    public final void playEntranceCatClaw(){
        ((ViewGroup)views.entranceCatClaw.getParent()).setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(activity);

        // Decoding the asset is asynchronous, so the drawable appears only after the callback
        // runs.
        parser.decodeFromAssets("guide_cat_claw.svga",
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        views.entranceCatClaw.setImageDrawable(drawable);
                        // The entity is wrapped in an SVGADrawable and set on the view before s()
                        // is called on it.
                        views.entranceCatClaw.s();
                    }

                    @Override
                    public void onError() {

                    }
                }, null);
    }

    /**
     * Same as playEntranceCatClaw, using the same asset, but for the invite area's claw view and
     * container.
     */
    public final void playInviteCatClaw(){
        ((ViewGroup)views.inviteCatClaw.getParent()).setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(activity);

        parser.decodeFromAssets("guide_cat_claw.svga",
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        views.inviteCatClaw.setImageDrawable(drawable);
                        views.inviteCatClaw.s();
                    }

                    @Override
                    public void onError() {

                    }
                }, null);
    }



}
