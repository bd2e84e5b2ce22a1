package cn.pribebex.dailyexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.flow.util.AdConfig;
import app.core.mall.manager.MallConfigManager;
import app.dialog.ExitAppDialog;
import app.dialog.LevelUpDialog;
import app.event.LifecycleManager;
import app.event.RedPointManager;
import app.global.ActivityChecker;
import app.global.CrashHandler;
import app.global.EventTracker;
import app.global.SessionManager;
import app.global.UserManager;
import app.spike.dialog.SpikeMessageDialog;
import app.update.dialog.VersionUpdateDialog;
import app.valnoto.SurpriseBoxManager;
import app.valnoto.dialog.TriggerDialog;

import cn.brivirix.web.WebViewActivity;
import cn.lanlelin.lucky_bag.service.CheckVideoActionService;
import cn.lanlelin.pool.activity.PrizePoolActivity;
import cn.lanlelin.sign_in.model.SignInConfigModel;
import cn.lanlelin.spike.service.SpikeMessageService;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import signin.dialog.SignInDialog;
import signin.manager.SignInManager;

/**
 * Launcher failure, login from the mine avatar, main shell, game tab, mine tab,
 * sign-in, VIP welfare, session, red points, network change and crash saver.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private static final String FAIL = "{\"code\":500,\"msg\":\"服务器繁忙\"}";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws IOException {
        TestApp.resetAnswers();
    }

    private static int count(String path) {
        return TestApp.requests(path).size();
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    private static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                text.append(TestApp.screenText(dialog.getWindow().getDecorView()));
            }
        }
        return text.toString();
    }

    /** Closes the start-up dialogs (update, sign-in) and those they open on closing. */
    private static void closeDialogs() {
        for (int round = 0; round < 5; round++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            TestApp.idle();
        }
    }

    private static void pressBack(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
    }

    @Test
    public void launcherStaysWithTheErrorWhenLoginFails() throws IOException {
        TestApp.answer("api.example/mapi/session/register_login", FAIL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.STEP_WAIT_MILLIS));
        assertTrue(TestApp.screenText(splash).contains("服务器繁忙"));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void launcherOpensMainWhenALoadingStepFails() throws IOException {
        MallConfigManager.instance = null; // a new process: no config in memory
        TestApp.answer("api.example/mapi/mall/config", FAIL);
        int asked = count("/mapi/mall/config");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(() -> splash.adFinished && count("/mapi/mall/config") == asked + 1);
        TestApp.idle();
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.STEP_WAIT_MILLIS));
        TestApp.resetAnswers();
        // MainActivity opens with what has loaded; its mall tab asks for the config again
        MainActivity main = TestApp.startNext(splash, MainActivity.class);
        TestApp.waitFor(() -> count("/mapi/mall/config") == asked + 2);
        TestApp.idle();
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_category)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void mineAvatarLogsInALoggedOutUser() throws IOException {
        MainActivity main = TestApp.startApp();
        View mine = openTab(main, 3);
        // logged out (as after the account is cancelled): no id on the mine tab
        UserManager.getInstance().saveUser(main, null);
        EventTracker.trackUserChange();
        TestApp.idle();
        assertFalse(TestApp.screenText(mine).contains("DE10001"));
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        TestApp.answer("api.example/mapi/session/register_login", FAIL);
        mine.findViewById(R.id.iv_user_head).performClick();
        TestApp.idle();
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        TestApp.resetAnswers();
        mine.findViewById(R.id.iv_user_head).performClick();
        TestApp.idle();
        assertTrue(UserManager.getInstance().isLogin());
        assertTrue(TestApp.screenText(mine).contains("ID：DE10001"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shellSwitchesTabsAndRunsItsServices() {
        // the system creates the bound services; here they are made as it would
        ServiceController<SpikeMessageService> spike = Robolectric.buildService(SpikeMessageService.class).create();
        ServiceController<CheckVideoActionService> video = Robolectric.buildService(CheckVideoActionService.class).create();
        try {
            MainActivity main = TestApp.startApp();
            List<ServiceConnection> bound = shadowOf(main.getApplication()).getBoundServiceConnections();
            assertTrue(bound.contains(main.spikeServiceConnection) && bound.contains(main.videoServiceConnection));
            closeDialogs();
            int fetches = count("/mapi/spike/spike_messages_v2");
            String[] content = {"推荐", "奖品预览", "每日任务", "ID：DE10001"};
            for (int tab : new int[]{1, 2, 3, 0}) {
                main.bottomNavigation.tabViews[tab].performClick();
                TestApp.idle();
                assertSame(main.fragments[tab], main.currentFragment);
                assertTrue(main.fragments[tab].isVisible());
                assertTrue(TestApp.screenText(main.fragments[tab].getView()).contains(content[tab]));
            }
            assertFalse(main.fragments[3].isVisible());
            // each tab asks the spike service for its messages, shown over the shell
            assertTrue(count("/mapi/spike/spike_messages_v2") > fetches);
            assertNotNull(showing(SpikeMessageDialog.class));
            closeDialogs();
            // a minute without a video: the lucky bag check finds the box, and back goes to the exit dialog
            int checks = count("/mapi/surprise/box/surprise_box_check");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            TestApp.idle();
            assertTrue(count("/mapi/surprise/box/surprise_box_check") > checks);
            assertTrue(SurpriseBoxManager.getInstance().isSurpriseBoxOn());
            int updates = count("/mapi/surprise/box/update_status");
            pressBack(main);
            assertNotNull(showing(ExitAppDialog.class));
            assertEquals(updates, count("/mapi/surprise/box/update_status"));
        } finally {
            spike.destroy();
            video.destroy();
        }
    }

    @Test
    public void backKeyOffersTheLuckyBagOrTheExitDialog() throws IOException {
        MainActivity main = TestApp.startApp();
        closeDialogs();
        pressBack(main);
        assertNotNull(showing(TriggerDialog.class));
        closeDialogs();
        // no bag offered: the exit dialog; continue claims its reward after the video
        TestApp.answer("api.service.example/mapi/surprise/box/update_status", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isSuccess\":0}}");
        pressBack(main);
        int claims = count("/mapi/mall/claim_reward");
        showing(ExitAppDialog.class).findViewById(R.id.tv_continue).performClick();
        TestApp.idle();
        assertTrue(count("/mapi/mall/claim_reward") > claims);
        assertNotNull(showing(app.dialog.SingleRewardDialog.class));
        assertFalse(main.isFinishing());
        closeDialogs();
        // a failed request ends at the exit dialog too, from the back gesture as well; leave closes
        // the app
        TestApp.answer("api.service.example/mapi/surprise/box/update_status", FAIL);
        main.onBackPressed();
        TestApp.idle();
        assertFalse(main.isFinishing());
        showing(ExitAppDialog.class).dismiss();
        pressBack(main);
        showing(ExitAppDialog.class).findViewById(R.id.tv_leave).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabShortcutsReachTheRunningShell() throws Exception {
        MainActivity main = TestApp.startApp();
        closeDialogs();
        // one shell: a shortcut (CLEAR_TOP) comes to it through onNewIntent
        ActivityInfo info = main.getPackageManager().getActivityInfo(main.getComponentName(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        VipWelfareActivity.launch(main);
        VipWelfareActivity vip = TestApp.startNext(main, VipWelfareActivity.class);
        vip.binding.experienceOperation.performClick();
        assertTrue(vip.isFinishing());
        main.onNewIntent(shadowOf(vip).getNextStartedActivity());
        TestApp.idle();
        assertSame(main.fragments[3], main.currentFragment);
        assertEquals(3, main.bottomNavigation.selectedIndex);
        // the welfare tab is the first one (福利)
        MainActivity.startWelfareTab(main);
        main.onNewIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(0, main.selectedPosition);
        MainActivity.startGameTab(main);
        main.onNewIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(2, main.selectedPosition);
        // a shell created by a shortcut opens on its tab
        MainActivity.startMineTab(main);
        assertEquals(3, TestApp.startNext(main, MainActivity.class).selectedPosition);
    }

    @Test
    public void sessionRedPointsAndNetworkChange() throws IOException {
        // activities of other tests are never stopped, and the red points are counted afresh
        SessionManager.getInstance().startedCount = 0;
        SessionManager.getInstance().adShowPending = false;
        RedPointManager.instance = null;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.waitFor(splash.get()::isFinishing);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.pause().stop().destroy();
        closeDialogs();
        View redPoint = main.get().bottomNavigation.redPoints[3];
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        // back within 90 s: nothing fetched again
        int red = count("/mapi/userinfo/get_use_red_info");
        int user = count("/mapi/userinfo/get_use_info");
        main.pause().stop();
        main.restart().resume();
        TestApp.idle();
        assertEquals(red, count("/mapi/userinfo/get_use_red_info"));
        // back on the next day: the user and the red points are fetched again
        TestApp.answer("api.example/mapi/userinfo/get_use_red_info", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        main.pause().stop();
        ActivityChecker.saveLastLeaveTime(main.get(), System.currentTimeMillis() - 86_400_000L);
        ActivityChecker.setRedRefreshTime(0);
        main.restart().resume();
        TestApp.idle();
        assertTrue(count("/mapi/userinfo/get_use_info") > user);
        assertTrue(count("/mapi/userinfo/get_use_red_info") > red);
        // the last unread source (logistics) read: the mine tab's red point goes
        main.get().bottomNavigation.tabViews[3].performClick();
        TestApp.idle();
        main.get().fragments[3].getView().findViewById(R.id.tv_logistics_info).performClick();
        assertEquals(View.GONE, redPoint.getVisibility());
        RedPointManager.instance = null;
        // a connectivity change reaches the receiver of the manifest, which tells the stop listeners
        boolean[] stopped = {false};
        LifecycleManager.StopListener listener = () -> stopped[0] = true;
        LifecycleManager.getInstance().stopListeners.add(listener);
        try {
            main.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestApp.idle();
            assertTrue(stopped[0]);
        } finally {
            LifecycleManager.getInstance().stopListeners.remove(listener);
        }
    }

    @Test
    public void crashHandlerSavesTheCrashAndHandsItOn() throws IOException {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handed = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
        CrashHandler.instance = null;
        try {
            MainActivity main = TestApp.startApp();
            Throwable crash = new IllegalStateException("boom", new RuntimeException("root cause"));
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handed[0]);
            File[] saved = new File(main.getFilesDir(), "crash").listFiles();
            String text = Files.readString(saved[saved.length - 1].toPath());
            assertTrue(text.contains("boom") && text.contains("root cause"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            CrashHandler.instance = null;
        }
    }

    /** The given tab, with the start-up dialogs closed. */
    private static View openTab(MainActivity main, int tab) {
        closeDialogs();
        main.bottomNavigation.tabViews[tab].performClick();
        TestApp.idle();
        return main.fragments[tab].getView();
    }

    private static String opened(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gameTabOpensPlaysAndClaimsDailyTasks() {
        MainActivity main = TestApp.startApp();
        View game = openTab(main, 2);
        assertTrue(TestApp.screenText(game).contains("每日签到（1/1）"));
        int plays = count("/mapi/play/data");
        game.findViewById(R.id.iv_entrance_2).performClick();
        assertEquals(PrizePoolActivity.class.getName(), opened(main));
        TestApp.idle();
        assertTrue(count("/mapi/play/data") > plays);
        // the sign task's reward: claimed, shown, and the list reloads
        RecyclerView tasks = game.findViewById(R.id.rv_task);
        int lists = count("/mapi/task/get_task_info");
        int claims = count("/mapi/task/get_task_reward");
        tasks.getChildAt(0).findViewById(R.id.tv_operation).performClick();
        TestApp.idle();
        assertTrue(count("/mapi/task/get_task_reward") > claims);
        assertTrue(count("/mapi/task/get_task_info") > lists);
        assertTrue(dialogText().contains("x50"));
        closeDialogs();
        // the video task: the video, then its reward with a level-up
        int videos = count("/mapi/task/watch_task_video");
        tasks.getChildAt(1).findViewById(R.id.tv_operation).performClick();
        TestApp.idle();
        assertTrue(count("/mapi/task/watch_task_video") > videos);
        assertNotNull(showing(LevelUpDialog.class));
    }

    @Test
    public void gameTabFailedClaimAndVideoTasksWithoutAds() throws IOException {
        MainActivity main = TestApp.startApp();
        View game = openTab(main, 2);
        RecyclerView tasks = game.findViewById(R.id.rv_task);
        TestApp.answer("api.example/mapi/task/get_task_reward", FAIL);
        int lists = count("/mapi/task/get_task_info");
        tasks.getChildAt(0).findViewById(R.id.tv_operation).performClick();
        TestApp.idle();
        assertFalse(dialogText().contains("x50"));
        assertEquals(lists, count("/mapi/task/get_task_info"));
        // video ads off: the reloaded list has no video task
        AdConfig.enabled = false;
        try {
            EventTracker.reportCompletion();
            TestApp.idle();
            assertEquals(7, tasks.getAdapter().getItemCount());
            assertFalse(TestApp.screenText(game).contains("观看视频"));
        } finally {
            AdConfig.enabled = true;
        }
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsEntries() {
        MainActivity main = TestApp.startApp();
        View mine = openTab(main, 3);
        String text = TestApp.screenText(mine);
        assertTrue(text.contains("快递小哥") && text.contains("ID：DE10001") && text.contains("5000"));
        mine.findViewById(R.id.tv_user_id).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("DE10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        View logisticsTip = mine.findViewById(R.id.view_logistics_tip);
        assertEquals(View.VISIBLE, logisticsTip.getVisibility());
        Object[][] entries = {{R.id.iv_user_head, SettingActivity.class}, {R.id.tv_logistics_info, CombindRecordsActivity.class},
                {R.id.tv_invite_friend, InviteActivity.class}, {R.id.tv_favorites, FavoritesListActivity.class},
                {R.id.tv_feedback, FeedbackActivity.class}, {R.id.tv_custom_service, WebViewActivity.class}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), opened(main));
        }
        TestApp.idle();
        assertEquals(View.GONE, logisticsTip.getVisibility());
        mine.findViewById(R.id.layout_sign_entrance).performClick();
        assertNotNull(showing(SignInDialog.class));
    }

    @Test
    public void signInAtStartWaitsForTheOptionalUpdateThenClaimsTodaysReward() throws IOException {
        MainActivity main = TestApp.startApp();
        // the stand-in offers an optional update: sign-in waits for "以后再说", then shows once
        VersionUpdateDialog update = showing(VersionUpdateDialog.class);
        assertNull(showing(SignInDialog.class));
        update.cancelButton.performClick();
        TestApp.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SignInDialog && d.isShowing()).count());
        SignInDialog dialog = showing(SignInDialog.class);
        assertEquals("立即签到", dialog.views.operationButton.getText().toString());
        int claims = count("/mapi/sign/sign_in");
        dialog.views.operationButton.performClick();
        TestApp.idle();
        assertTrue(count("/mapi/sign/sign_in") > claims);
        assertFalse(dialog.isShowing());
        assertTrue(SignInManager.getInstance().isSignedToday());
        assertTrue(dialogText().contains("金币 x60"));
        // the mine entrance then shows the day signed, with no button to sign again
        TestApp.answer("api.example/mapi/sign/sign_config", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isSign\":1,\"signDay\":2,"
                + "\"signListVoList\":[{\"signDay\":1,\"isReceive\":1},{\"signDay\":2,\"isReceive\":1}]}}");
        openTab(main, 3).findViewById(R.id.layout_sign_entrance).performClick();
        TestApp.idle();
        SignInDialog again = showing(SignInDialog.class);
        assertEquals("今日已签到", again.views.operationButton.getText().toString());
        assertFalse(again.views.operationButton.isEnabled());
    }

    @Test
    public void signInWaitsForTheGuideOnANewDayAndKeepsAFailedClaim() throws IOException {
        // yesterday's stored config says signed; today's server says not yet
        SignInConfigModel yesterday = new SignInConfigModel();
        yesterday.setIsSign(1);
        SignInManager.getInstance().saveConfig(yesterday);
        String global = Files.readString(Paths.get("stubs/server/data/api.example/mapi/global/get_global_info.json"));
        TestApp.answer("api.example/mapi/global/get_global_info", global.replace("\"isOpenNewerGuide\": 0", "\"isOpenNewerGuide\": 1"));
        String app = Files.readString(Paths.get("stubs/server/data/api.example/api/global/get_global_info.json"));
        TestApp.answer("api.example/api/global/get_global_info", app.replace("\"version\": 140", "\"version\": 139"));
        TestApp.answer("api.example/mapi/sign/sign_in", FAIL);
        MainActivity main = TestApp.startApp();
        // the new user's guide comes first; sign-in follows its last step
        assertNull(showing(SignInDialog.class));
        main.rookieGuideView.nextView.performClick();
        main.rookieGuideView.nextView.performClick();
        TestApp.idle();
        SignInDialog dialog = showing(SignInDialog.class);
        assertNotNull(dialog);
        dialog.views.operationButton.performClick();
        TestApp.idle();
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(SignInManager.getInstance().isSignedToday());
    }

    @Test
    public void vipWelfareShowsTheLevelsAndClaimsTheDailyReward() {
        MainActivity main = TestApp.startApp();
        View mine = openTab(main, 3);
        View vipTip = mine.findViewById(R.id.view_vip_tip);
        assertEquals(View.VISIBLE, vipTip.getVisibility());
        mine.findViewById(R.id.layout_vip_entrance).performClick();
        VipWelfareActivity vip = TestApp.startNext(main, VipWelfareActivity.class);
        TestApp.idle();
        String text = TestApp.screenText(vip);
        assertTrue(text.contains("升级到VIP2需要满足以下条件") && text.contains("1200") && text.contains("5000"));
        int loads = count("/mapi/welfare/welfare_info");
        int claims = count("/mapi/welfare/receive_day_reward");
        vip.binding.receiveButton.performClick();
        TestApp.idle();
        assertTrue(count("/mapi/welfare/receive_day_reward") > claims);
        assertTrue(count("/mapi/welfare/welfare_info") > loads);
        assertTrue(dialogText().contains("x50"));
        assertEquals(View.GONE, vipTip.getVisibility());
        // the next level's page: its conditions, no receive button
        vip.binding.arrowRight.performClick();
        TestApp.idle();
        assertTrue(TestApp.screenText(vip).contains("升级到VIP3需要满足以下条件"));
        assertTrue(TestApp.screenText(vip).contains("2.5W"));
        assertEquals(View.GONE, vip.binding.receiveButton.getVisibility());
        vip.binding.arrowRight.performClick();
        TestApp.idle();
        assertTrue(TestApp.screenText(vip).contains("达到最高等级需要满足以下条件"));
    }

    @Test
    public void vipWelfareFailedClaimOrReceived() throws IOException {
        MainActivity main = TestApp.startApp();
        closeDialogs();
        // a failed claim shows no reward and loads nothing again
        TestApp.answer("api.example/mapi/welfare/receive_day_reward", FAIL);
        VipWelfareActivity.launch(main);
        VipWelfareActivity vip = TestApp.startNext(main, VipWelfareActivity.class);
        TestApp.idle();
        int loads = count("/mapi/welfare/welfare_info");
        vip.binding.receiveButton.performClick();
        TestApp.idle();
        assertNull(showing(app.dialog.SingleRewardDialog.class));
        assertEquals(loads, count("/mapi/welfare/welfare_info"));
        // received today: the button is off
        String welfare = Files.readString(Paths.get("stubs/server/data/api.example/mapi/welfare/welfare_info.json"));
        TestApp.answer("api.example/mapi/welfare/welfare_info", welfare.replace("\"isReceiveDayReward\": 0", "\"isReceiveDayReward\": 1"));
        VipWelfareActivity.launch(main);
        vip = TestApp.startNext(main, VipWelfareActivity.class);
        TestApp.idle();
        assertFalse(vip.binding.receiveButton.isEnabled());
        assertEquals("今日已领取", vip.binding.receiveText.getText().toString());
    }
}
