/*
 * Hosts the tabbed main screen. onCreate first builds the tab class names, either from the tab
 * list held by UserManager or from four fixed fragments, then sets up the bottom bar with titles
 * and urls, restores or creates the first fragment, applies a position extra, and starts data
 * loading, service bindings and a package-installed receiver. Tab fragments are created lazily by
 * reflection in getFragment, cached in fragments by position and swapped by hide and show in
 * switchFragment. selectTab keeps selectedPosition, the status bar, the bar and an ad countdown in
 * step. Back presses pass a surprise box check before the quit dialog, and red point callbacks
 * mark the last tab.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api2.AppApi;
import app.config.AppConfig;
import app.event.RedPointManager;
import app.global.ActivityChecker;
import app.global.AdCountdownManager;
import app.global.AppInitHelper;
import app.global.CrashHandler;
import app.global.UserManager;
import app.dialog.BaseDialog;
import app.dialog.ExitAppDialog;
import app.ad.flow.util.AdConfig;
import app.drainage.DrainageHelper;
import app.drainage.lead.LeadIntoManager;
import app.valnoto.SurpriseBoxManager;
import app.mall.exchange.MallExchangeHelper;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import signin.manager.SignInFlow;
import signin.manager.SignInManager;
import spike.manager.SpikeManager;
import app.update.VersionUpdateHelper;

import cn.lanlelin.drainage.broadcast.ApkInstallBroadcastReceiver;
import cn.lanlelin.drainage.event.DrainageVideoEvent;
import cn.lanlelin.drainage.service.DrainageCheckVideoIdleService;
import cn.lanlelin.lucky_bag.event.VideoActionEvent;
import cn.lanlelin.lucky_bag.service.CheckVideoActionService;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.service.SpikeMessageService;
import cn.lanlelin.version_update.event.UpgradeDialogDismissEvent;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.AddressLoadedEvent;
import cn.pribebex.dailyexpress.data.event.AddressRefreshEvent;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.GuideEvent;
import cn.pribebex.dailyexpress.data.event.SignInEvent;
import cn.pribebex.dailyexpress.data.event.UserDataEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.ChannelAppTabItemDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;
import cn.pribebex.dailyexpress.ui.fragment.GameFragment;
import cn.pribebex.dailyexpress.ui.fragment.MallFragment;
import cn.pribebex.dailyexpress.ui.fragment.MineFragment;
import cn.pribebex.dailyexpress.ui.fragment.WishDrawFragment;
import cn.pribebex.dailyexpress.ui.widget.NavigationbarBottom;
import cn.pribebex.dailyexpress.ui.widget.RookieGuideView;

import java.util.List;

/**
 * app主界面activity
 */
public class MainActivity extends BaseEventActivity implements RedPointManager.RedPointListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Each startXxxTab helper asks UserManager for that tab's index, so the same tab can sit at a
     * different position depending on the configured tabs.
     */
    public static void startWelfareTab(Context context) {
        int welfareTabPosition = UserManager.getInstance().getMallTabIndex();
        startAtPosition(context, welfareTabPosition);
    }

    public static void startWishTab(Context context) {
        int wishTabPosition = UserManager.getInstance().getWishTabIndex();
        startAtPosition(context, wishTabPosition);
    }

    public static void startGameTab(Context context) {
        int gameTabPosition = UserManager.getInstance().getGameTabIndex();
        startAtPosition(context, gameTabPosition);
    }

    public static void startMineTab(Context context) {
        int mineTabPosition = UserManager.getInstance().getMineTabIndex();
        startAtPosition(context, mineTabPosition);
    }

    /**
     * start activity with a specific tab specified
     *
     * @param context  context
     * @param position position of tab
     */
    public static void startAtPosition(Context context, int position) {
        // The position extra is read by handleIntent, in onCreate for a new instance or in
        // onNewIntent when an existing instance receives it, and a value outside the tab range is
        // ignored there. FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing
        // MainActivity in the task.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 底部导航栏按钮
     */
    public NavigationbarBottom bottomNavigation;

    /**
     * 萌新引导
     */
    public RookieGuideView rookieGuideView;

    /**
     * Apk安装广播接收器
     */
    public ApkInstallBroadcastReceiver apkInstallReceiver;

    /**
     * 当前展示的选项卡对应的fragment, 用于保存fragment状态时, 标记可见的fragment
     */
    public Fragment currentFragment;

    /**
     * 当前选中的栏, 即选中的首页，心愿等, 用于保存Fragment状态时, 区分不同选项卡显示的fragment
     */
    public int selectedPosition = 0;

    /**
     * 各选项卡对应的fragment
     */
    public Fragment[] fragments;

    /**
     * 各选项卡对应fragment的类名
     */
    public String[] fragmentClassNames;

    /**
     * 各选项卡对应的url
     */
    public String[] fragmentUrls;

    /**
     * Bound in initData and unbound in onDestroy; this connection only logs its callbacks.
     */
    public final ServiceConnection spikeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.debug(MainActivity.class.getSimpleName(), "SpikeMessageService>>>onServiceConnected()");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.debug(MainActivity.class.getSimpleName(), "SpikeMessageService>>>onServiceDisconnected()");
        }
    };

    public final ServiceConnection videoServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.debug(MainActivity.class.getSimpleName(), "CheckVideoActionService>>>onServiceConnected()");
            // Once the video check service is connected, it is told the video state starts idle.
            VideoActionEvent.notifyVideoAction("ACTION_IDLE");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.debug(MainActivity.class.getSimpleName(), "CheckVideoActionService>>>onServiceDisconnected()");
        }
    };

    public final ServiceConnection drainageServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 引流空闲检查同样从空闲开始
            DrainageVideoEvent.notifyVideoAction(DrainageVideoEvent.ACTION_IDLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Chooses the status bar mode by tab: positions 0, 2 and 3 pass true, 1 and -1 pass false, and
     * any other position, such as 4 with five tabs, leaves the current mode unchanged.
     */
    public final void updateStatusBar(int position) {
        switch (position) {
            case 0:
            case 2:
            case 3:
                UiUtils.setStatusBarDarkMode(true, activity);
                break;
            case -1:
            case 1:
                UiUtils.setStatusBarDarkMode(false, activity);
                break;
        }
    }

    /**
     * onClose exits the app, while onConfirm hands the "sp028" key to MallExchangeHelper instead
     * of exiting.
     */
    public final void showQuitDialog() {
        BaseDialog exitAppDialog = new ExitAppDialog(activity);
        exitAppDialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onClose() {
                AppNameUtils.exitApp(activity);
            }

            @Override
            public void onConfirm() {
                MallExchangeHelper.claimAfterPopup(activity, "sp028");
            }
        });
        exitAppDialog.show();
    }

    /**
     * Shows target and hides the current tab in one transaction, adding target to fl_content_main
     * only when the manager does not hold it yet, so opened tabs keep their state while hidden.
     * The first branch covers any fragment already attached, the second the case where nothing is
     * shown yet. commitAllowingStateLoss lets a switch after onSaveInstanceState go through
     * instead of throwing. Returns at once when target is already current.
     */
    public synchronized void switchFragment(Fragment target) {
        if (currentFragment == target) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (target.isAdded() || target.isVisible() || target.isRemoving()) {
            transaction.hide(currentFragment)
                    .show(target)
                    .commitAllowingStateLoss();
        } else if (currentFragment == null) {
            transaction.add(R.id.fl_content_main, target).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment)
                    .add(R.id.fl_content_main, target)
                    .commitAllowingStateLoss();
        }
        currentFragment = target;
    }

    /**
     * fromNavigation is true when the bar itself reported the tap, so it already shows the tab and
     * is not set again. The countdown value passed afterwards is 5 for position 1, 8 for 2, 11 for
     * 3 and 2 for any other position, including 0 and a fifth tab at 4.
     */
    public final void selectTab(int position, boolean fromNavigation) {
        selectedPosition = position;
        updateStatusBar(position);
        Fragment fragment = getFragment(position);
        switchFragment(fragment);
        if (!fromNavigation) {
            bottomNavigation.setSelectedTab(selectedPosition);
        }

        // 按选项卡位置开始计时
        AdCountdownManager.getInstance().startCountdown(activity, position == 1 ?
                5 : position == 2 ? 8 :
                position == 3 ? 11 : 2);
    }

    /**
     * Does nothing when the receiver was never registered; called from onDestroy.
     */
    public final void unregisterApkInstallReceiver() {
        if (apkInstallReceiver == null) {
            return;
        }
        unregisterReceiver(apkInstallReceiver);
    }

    @Override
    public void onCountChanged(int count) {
        // Red points go on the last tab: with four tabs, a count of 3 calls updateRedPoint(3, 3)
        // and a count of 0 calls updateRedPoint(3, -1). onShow and onDismiss pass these same two
        // forms.
        int index = count == 0 ? -1 : fragmentClassNames.length - 1;
        if (bottomNavigation != null) {
            bottomNavigation.updateRedPoint(
                    fragmentClassNames.length - 1,
                    index
            );
        }
    }

    @Override
    public void onPageInteraction() {
        // Skips the base interaction handling while the activity is valid, sign-in is not
        // completed and AppConfig.enabled is false; in every other case the base method runs. Tab
        // taps call the base method directly and so bypass this check.
        if (ActivityChecker.isValid(activity)
                && !SignInManager.getInstance().isCompleted()
                && !AppConfig.enabled) {
            return;
        }
        super.onPageInteraction();
    }

    @Override
    public void onBackPressed() {
        // Both this callback and onKeyDown route back through handleBackPress, and neither calls
        // the base back handling, so back never simply finishes the activity.
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // loadTabClassNames runs first because it creates fragmentClassNames, fragments and
        // fragmentUrls, which every later step indexes into.
        loadTabClassNames();
        initNavigation();
        restoreState(savedInstanceState);
        // The position extra selects its tab once the bar and the default tab are there.
        handleIntent(getIntent());
        // initData reads rookieGuideView, which initNavigation assigns, so it must run after it.
        initData();
        AppInitHelper.initOnLaunch(context);
        registerApkInstallReceiver();
        // Added here and removed in onDestroy; its callbacks update the last tab's red point.
        RedPointManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Releases the receiver and the service bindings made during onCreate.
        unregisterApkInstallReceiver();
        unbindService(spikeServiceConnection);
        unbindService(videoServiceConnection);
        unbindService(drainageServiceConnection);
        super.onDestroy();
        // mainActive is set in onResume and cleared only here, so it stays true while the activity
        // is paused or stopped.
        AdConfig.mainActive = false;
        RedPointManager.getInstance().removeListener(this);
    }

    @Override
    public void onDismiss() {
        if (bottomNavigation != null) {
            bottomNavigation.updateRedPoint(
                    fragmentClassNames.length - 1,
                    -1
            );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key on ACTION_DOWN without calling the base method keeps the base
        // class from tracking it, so the same press does not also reach onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Each event type maps to one action: user data refetches user info, an address refresh
        // reloads the address list, a loaded address list resumes a pending mall exchange, and a
        // guide event or a non-forced upgrade dismissal may start sign-in.
        if (event instanceof UserDataEvent) {
            AppApi.fetchUserInfo(activity);
        } else if (event instanceof SignInEvent) {
            // 签到事件不处理
        } else if (event instanceof AddressRefreshEvent) {
            AppApi.getAddressList(activity);
        } else if (event instanceof AddressLoadedEvent) {
            MallExchangeHelper.resumePendingExchange(activity);
        } else if (event instanceof GuideEvent) {
            // Sign-in waits for the guide: it starts here only once AppConfig.tag is
            // "guide_step_complete", the case initData deferred.
            if ("guide_step_complete".equals(AppConfig.tag)) {
                SignInFlow.startSignInFlow(activity);
            }
        } else if (event instanceof UpgradeDialogDismissEvent) {
            // 非强制升级弹窗关闭后，触发签到流程
            if (!((UpgradeDialogDismissEvent) event).isForced()) {
                SignInFlow.startSignInFlow(activity);
            }
        } else if (event instanceof UserUIEvent) {
            // Drainage configs are reloaded on a UI event only when LeadIntoManager holds no lead
            // intos.
            if (LeadIntoManager.getInstance().hasLeadIntos()) {
                return;
            }
            DrainageHelper.loadDrainageConfigs(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an existing instance switch tabs or run the channel hook from a later intent.
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdConfig.mainActive = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each created fragment is stored under its class name, the same key restoreState reads
        // back; tabs never opened have no entry and are created fresh after restore.
        outState.putInt("LAST_SELECTED_POSITION", selectedPosition);
        super.onSaveInstanceState(outState);
        FragmentManager manager = getSupportFragmentManager();
        int length = fragmentClassNames.length;
        for (int i = 0; i < length; i++) {
            if (fragments[i] != null) {
                manager.putFragment(outState, fragmentClassNames[i], fragments[i]);
            }
        }
    }

    @Override
    public void onShow() {
        if (bottomNavigation != null) {
            bottomNavigation.updateRedPoint(
                    fragmentClassNames.length - 1,
                    fragmentClassNames.length - 1
            );
        }
    }

    public final void handleBackPress() {
        // Shows the quit dialog directly when the surprise box exit limit is reached or the box is
        // already on. Otherwise exitSurpriseBox decides: its success value is read as a Boolean,
        // true opens the box entry dialog, and false or an error response shows the quit dialog.
        if (SurpriseBoxManager.getInstance().hasReachedExitLimit()
                || SurpriseBoxManager.getInstance().isSurpriseBoxOn()) {
            showQuitDialog();
            return;
        }
        SurpriseBoxManager.getInstance().exitSurpriseBox(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                showQuitDialog();
            }

            @Override
            public void onSuccessResponse(Object object) {
                boolean showBags = (boolean) object;
                if (showBags) {
                    SurpriseBoxManager.getInstance().showEntryDialog(activity);
                } else {
                    showQuitDialog();
                }
            }
        });
    }

    public Fragment getFragment(int position) {
        // Creates tabs lazily: the class named for the position is loaded, built with its
        // no-argument constructor, cached in fragments and given that tab's url under type_extra.
        // With the four built-in tabs fragmentUrls holds only nulls, so the argument is null. A
        // reflection failure is logged, nothing is cached and null is returned, so a later call
        // tries again.
        Fragment fragment = fragments[position];
        if (fragment == null) {
            try {
                Class<?> clazz = Class.forName(fragmentClassNames[position]);
                fragment = (Fragment) clazz.newInstance();
                fragments[position] = fragment;
                Bundle args = new Bundle();
                args.putString("type_extra", fragmentUrls[position]);
                fragment.setArguments(args);
            } catch (InstantiationException e) {
                LogUtils.error(e);
            } catch (IllegalAccessException e) {
                LogUtils.error(e);
            } catch (ClassNotFoundException e) {
                LogUtils.error(e);
            }
        }
        return fragment;
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        VersionUpdateHelper.checkVersion(activity);

        AppInitHelper.postAdCopyLoad(activity, handler);

        CrashHandler.getInstance(activity);

        AdConfig.init(activity);

        // Sign-in starts now only if the user has not signed today and either the guide is off or
        // the guide tag is empty or already "guide_step_complete". Example: guide on with any
        // other tag defers it to the GuideEvent branch in onMessageEvent.
        boolean inGuide = UserManager.getInstance().isNewerGuideEnabled();
        if (inGuide) {
            rookieGuideView.showGuide();
        }
        if (!SignInManager.getInstance().isSignedToday()) {
            if (!inGuide
                    || TextUtils.isEmpty(AppConfig.tag)
                    || "guide_step_complete".equals(AppConfig.tag)) {
                SignInFlow.startSignInFlow(activity);
            }
        }

        SpikeManager.getInstance().refreshSpikeData();
        DrainageHelper.loadDrainageConfigs(activity);

        // BIND_AUTO_CREATE creates each service if it is not running; onDestroy unbinds them.
        Intent spikeIntent = new Intent(activity, SpikeMessageService.class);
        bindService(spikeIntent, spikeServiceConnection, Context.BIND_AUTO_CREATE);

        Intent intent = new Intent(activity, CheckVideoActionService.class);
        bindService(intent, videoServiceConnection, Context.BIND_AUTO_CREATE);

        bindService(new Intent(activity, DrainageCheckVideoIdleService.class), drainageServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 重新启动或者从后台拉起，需要根据之前被销毁保存的FragmentManager恢复相应的数据
     */
    public final void restoreState(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the tab fragments, so they
        // are looked up by class name rather than rebuilt; all are hidden and only the saved
        // position is shown.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            int length = fragmentClassNames.length;
            for (int i = 0; i < length; i++) {
                fragments[i] = manager.getFragment(savedInstanceState, fragmentClassNames[i]);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            // getInt returns 0 when the key is absent. Unlike the fresh path, no selectTab call
            // follows, so no ad countdown starts on restore.
            selectedPosition = savedInstanceState.getInt("LAST_SELECTED_POSITION");
            currentFragment = fragments[selectedPosition];
            if (currentFragment != null) {
                transaction.show(currentFragment);
            }
            transaction.commit();
            bottomNavigation.setSelectedTab(selectedPosition);
            updateStatusBar(selectedPosition);
        } else {
            // The fresh path creates tab 0 and switches to it; selectTab then finds it already
            // current, so its switch returns at once and it mainly sets the status bar and starts
            // the countdown.
            selectedPosition = 0;
            // 加载默认fragment
            Fragment fragment = getFragment(0);
            fragments[selectedPosition] = fragment;
            switchFragment(fragments[selectedPosition]);
            bottomNavigation.setSelectedTab(selectedPosition);
            selectTab(0, false);
        }
    }

    public final void loadTabClassNames() {
        // Builds only once: handleIntent calls this again, but an existing fragmentClassNames is
        // kept. fragments and fragmentUrls are sized to the same length, so every position fits
        // all three arrays.
        if (this.fragmentClassNames == null) {
            if (UserManager.getInstance().hasAppTabs()) {
                List<ChannelAppTabItemDto> items = UserManager.getInstance().getAppTabs();
                fragmentClassNames = new String[items.size()];
                int index = 0;
                // The loop uses the array only for its length; index pairs each slot with the tab
                // list item at the same position.
                for (String className : fragmentClassNames) {
                    // 获取对应选项卡的class的类名
                    ChannelAppTabItemDto item = items.get(index);
                    fragmentClassNames[index] = item.getTabClassName();
                    index++;
                }
            } else {
                fragmentClassNames = new String[]{
                        MallFragment.class.getName(),        //商城
                        WishDrawFragment.class.getName(),       //心愿抽奖
                        GameFragment.class.getName(),        //游戏
                        MineFragment.class.getName()         //我的
                };
            }
            fragments = new Fragment[fragmentClassNames.length];
            fragmentUrls = new String[fragmentClassNames.length];
        }
    }

    public final void initNavigation() {
        UiUtils.setTransparentStatusBar(activity);

        // The test entrance is shown only for non-release builds.
        if (!AppContext.isRelease()) {
            View testEntranceTV = findViewById(R.id.tv_test_entrance);
            testEntranceTV.setVisibility(View.VISIBLE);
            testEntranceTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestActivity.start(activity);
                }
            });
        }

        bottomNavigation = findViewById(R.id.tab_bottom);
        rookieGuideView = findViewById(R.id.view_rookie_guide);
        int[] tabButtonIds;
        int[] tabButtonDrawables;
        // With five tabs the 005 drawable goes to the second button, moving the other drawables
        // one place to the right.
        if (UserManager.getInstance().hasFiveTabs()) {
            tabButtonIds = new int[]{R.id.view_tab1, R.id.view_tab2, R.id.view_tab3, R.id.view_tab4, R.id.view_tab5};
            tabButtonDrawables = new int[]{
                    R.drawable.tab_bottom_001_selector, R.drawable.tab_bottom_005_selector,
                    R.drawable.tab_bottom_002_selector, R.drawable.tab_bottom_003_selector,
                    R.drawable.tab_bottom_004_selector
            };
        } else {
            tabButtonIds = new int[]{R.id.view_tab1, R.id.view_tab2, R.id.view_tab3, R.id.view_tab4};
            tabButtonDrawables = new int[]{
                    R.drawable.tab_bottom_001_selector, R.drawable.tab_bottom_002_selector,
                    R.drawable.tab_bottom_003_selector, R.drawable.tab_bottom_004_selector
            };
        }
        String[] tabTitles;
        // Titles and urls come from the same tab list as the class names, so position i means one
        // tab in every array; fragmentUrls is replaced here by a filled array of the same length.
        // Without that list the four string titles match the four fixed fragments.
        if (UserManager.getInstance().hasAppTabs()) {
            List<ChannelAppTabItemDto> items = UserManager.getInstance().getAppTabs();
            tabTitles = new String[items.size()];
            fragmentUrls = new String[tabTitles.length];

            int index = 0;
            for (String fragmentUrl : fragmentUrls) {
                // 获取对应选项卡的url地址
                ChannelAppTabItemDto item = items.get(index);
                fragmentUrls[index] = item.url;
                tabTitles[index] = item.name;
                index++;
            }
        } else {
            tabTitles = new String[]{
                    getString(R.string.tab_welfare),
                    getString(R.string.tab_wish),
                    getString(R.string.tab_game),
                    getString(R.string.tab_mine)
            };
        }
        bottomNavigation.initTabs(tabButtonIds, tabButtonDrawables, tabTitles);
        bottomNavigation.setDelegate(new NavigationbarBottom.NavigationListener() {
            @Override
            public void onTabSelected(int position) {
                // fromNavigation is true because the bar already shows this tab;
                // MainActivity.super calls the base onPageInteraction and skips this class's
                // sign-in check.
                selectTab(position, true);

                SpikeManager.getInstance().requestMessageFetch();
                MainActivity.super.onPageInteraction();
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        loadTabClassNames();
        String url = intent.getStringExtra("clickLinkUrl");
        // A non-empty clickLinkUrl goes to the channel hook before any tab change.
        if (!TextUtils.isEmpty(url)) {
            AppInitHelper.onChannelHook(context, url);
        }

        if (intent.hasExtra("position")) {
            int position = intent.getIntExtra("position", 0);
            // Out-of-range positions are ignored: with four tabs, 0 to 3 select a tab, while 4 or
            // -1 leave the current one.
            if (position >= 0 && position < fragmentClassNames.length) {
                selectTab(position, false);
            }
        }
    }

    public final void registerApkInstallReceiver() {
        // Returns early when already registered, so a second call does not register another
        // receiver.
        if (apkInstallReceiver != null) {
            return;
        }
        apkInstallReceiver = new ApkInstallBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Package install broadcasts carry a package: data URI, so the filter needs the package
        // scheme to match them.
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        registerReceiver(apkInstallReceiver, filter);
    }
}
