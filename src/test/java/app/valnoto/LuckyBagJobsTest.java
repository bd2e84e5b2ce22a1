package app.valnoto;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.dialog.ExitAppDialog;
import app.ui.dialog2.ClockInRewardDialog;
import app.valnoto.dialog.*;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;

/** The lucky bag (SurpriseBoxManager): triggered on back, picked and opened with a video, reset. */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagJobsTest {
    private static final String BOX = "api.service.example/mapi/surprise/box/";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
        BackendServer.clearRequests();
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
        BackendServer.clearRequests();
    }

    private static String info(int left, int videos) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"idxList\":[0,4],\"leftBoxNum\":" + left
                + ",\"videoNum\":" + videos + ",\"isLuckyOnReward\":0}}";
    }

    private static Dialog last(Class<?> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == type && d.isShowing()).reduce((a, b) -> b).orElse(null);
    }

    private static Dialog shown(Class<?> type) {
        TestApp.waitFor(() -> last(type) != null);
        return last(type);
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Picks box (0..8) and opens it: the video, then the join request, then the empty-bag notice. */
    private static Dialog open(Dialog box, int index, int joins) {
        box.findViewById(new int[]{R.id.iv_box_1, R.id.iv_box_2, R.id.iv_box_3, R.id.iv_box_4, R.id.iv_box_5,
                R.id.iv_box_6, R.id.iv_box_7, R.id.iv_box_8, R.id.iv_box_9}[index]).performClick();
        box.findViewById(R.id.iv_operation).performClick();
        TestApp.waitFor(() -> TestApp.requests("/surprise/box/join").size() == joins);
        return shown(OpenFailedDialog.class);
    }

    @Test
    public void backTriggersTheBagThenABoxIsPickedAndOpened() throws Exception {
        TestApp.answer(BOX + "update_status", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isSuccess\":0}}");
        MainActivity main = TestApp.startApp();
        // No bag granted: the quit dialog.
        back(main);
        shown(ExitAppDialog.class).dismiss();
        assertNull(last(TriggerDialog.class));
        TestApp.resetAnswers();
        TestApp.answer(BOX + "join", info(6, 2).replace("[0,4]", "[0,4,8]"));
        back(main);
        Dialog trigger = shown(TriggerDialog.class);
        assertEquals("{\"data\":{\"type\":2}}", TestApp.requests("/surprise/box/update_status").get(1).body());
        trigger.findViewById(R.id.tv_operation).performClick();

        Dialog box = shown(HiddenBoxDialog.class);
        assertEquals(View.INVISIBLE, box.findViewById(R.id.iv_box_5).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_lukcy_bag).getVisibility());
        Dialog failed = open(box, 1, 1);
        assertEquals("{\"data\":{\"id\":1}}", TestApp.requests("/surprise/box/join").get(0).body());
        assertEquals("{\"data\":{\"videoType\":3}}", TestApp.requests("/mapi/common/watch_video_v2").get(0).body());
        assertTrue(TestApp.screenText(failed.getWindow().getDecorView()).contains("这个福袋是空的"));
        failed.findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> box.findViewById(R.id.iv_box_9).getVisibility() == View.INVISIBLE);

        // With the bag on, back goes straight to the quit dialog.
        back(main);
        shown(ExitAppDialog.class);
        assertEquals(2, TestApp.requests("/surprise/box/update_status").size());
    }

    /** Answers without data: back still offers the quit dialog, and opening a box leaves the bag open. */
    @Test
    public void answersWithoutDataLeaveTheBagUsable() throws Exception {
        TestApp.answer(BOX + "update_status", "{\"code\":200,\"msg\":\"ok\"}");
        MainActivity main = TestApp.startApp();
        back(main);
        shown(ExitAppDialog.class).dismiss();
        TestApp.resetAnswers();
        back(main);
        shown(TriggerDialog.class).findViewById(R.id.tv_operation).performClick();
        Dialog box = shown(HiddenBoxDialog.class);
        TestApp.answer(BOX + "join", "{\"code\":200,\"msg\":\"ok\"}");
        int joins = TestApp.requests("/surprise/box/join").size();
        box.findViewById(R.id.iv_box_2).performClick();
        box.findViewById(R.id.iv_operation).performClick();
        TestApp.waitFor(() -> TestApp.requests("/surprise/box/join").size() == joins + 1);
        TestApp.idle();
        assertTrue(box.isShowing());
    }

    @Test
    public void aWinningBoxShowsItsPrizeAndAPendingOneOpensNoBox() throws Exception {
        MainActivity main = TestApp.startApp();
        back(main);
        shown(TriggerDialog.class).findViewById(R.id.tv_operation).performClick();
        Dialog box = shown(HiddenBoxDialog.class);
        int infos = TestApp.requests("/surprise/box/get_info").size();
        // the stand-in's join answers the lucky box with its prize
        box.findViewById(R.id.iv_box_2).performClick();
        box.findViewById(R.id.iv_operation).performClick();
        Dialog prize = shown(ClockInRewardDialog.class);
        assertTrue(TestApp.screenText(prize.getWindow().getDecorView()).contains("恭喜获得金币 x200"));
        assertFalse(box.isShowing());
        TestApp.waitFor(() -> TestApp.requests("/surprise/box/get_info").size() == infos + 1);
        assertTrue(SurpriseBoxManager.getInstance().isSurpriseBoxOn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_lukcy_bag).getVisibility());

        // A reward still pending: the icon's tap brings the bag up to date and shows nothing.
        prize.dismiss();
        TestApp.answer(BOX + "get_info", info(6, 2).replace("\"isLuckyOnReward\":0", "\"isLuckyOnReward\":1"));
        main.findViewById(R.id.iv_lukcy_bag).performClick();
        TestApp.waitFor(() -> TestApp.requests("/surprise/box/get_info").size() == infos + 3);
        TestApp.idle();
        assertNull(last(HiddenBoxDialog.class));
        assertNull(last(ClockInRewardDialog.class));
    }

    @Test
    public void openRulesAndReset() throws Exception {
        for (String user : new String[]{"api.example/mapi/session/register_login", "api.example/mapi/userinfo/get_use_info"}) {
            TestApp.answer(user, new String(Files.readAllBytes(Paths.get("stubs/server/data/" + user + ".json")), "UTF-8")
                    .replace("\"surpriseBoxFlag\": 0", "\"surpriseBoxFlag\": 1"));
        }
        TestApp.answer(BOX + "get_info", info(4, 3));
        TestApp.answer(BOX + "join", info(3, 4));
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.iv_lukcy_bag).performClick();
        Dialog box = shown(HiddenBoxDialog.class);
        box.findViewById(R.id.iv_operation).performClick();
        assertEquals("请先选择一个盒子", ShadowToast.getTextOfLatestToast());

        // Four boxes left: opening one leaves three, not yet low, so the boxes come back at once.
        open(box, 2, 1).findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> !box.findViewById(R.id.iv_operation).isSelected());
        assertNull(last(ResetDialog.class));
        // The day's four videos are used up.
        box.findViewById(R.id.iv_operation).performClick();
        assertEquals("今日次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());

        // Three left: one more open makes the count low and the reset notice comes first.
        box.dismiss();
        TestApp.answer(BOX + "get_info", info(3, 1));
        main.findViewById(R.id.iv_lukcy_bag).performClick();
        open(shown(HiddenBoxDialog.class), 6, 2).findViewById(R.id.tv_operation).performClick();
        shown(ResetDialog.class);
    }
}
