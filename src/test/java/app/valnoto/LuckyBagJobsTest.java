package app.valnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.valnoto.dialog.HiddenBoxDialog;
import app.valnoto.dialog.OpenFailedDialog;
import app.valnoto.dialog.ResetDialog;
import app.valnoto.dialog.TriggerDialog;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;

/**
 * J25: the lucky bag (ValnoToManager): triggered on back, picked and opened with a video, reset.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagJobsTest {
    private static final String BOX = "api.service.example/mapi/surprise/box/";
    private static final String LOGIN = "api.example/mapi/session/register_login";
    private static final String USER = "api.example/mapi/userinfo/get_use_info";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Before
    public void clear() {
        BackendServer.clearRequests();
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    private static String stub(String hostPath) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + hostPath + ".json")), "UTF-8");
    }

    private static String info(int left, int videos) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"idxList\":[0,4],\"leftBoxNum\":" + left
                + ",\"videoNum\":" + videos + ",\"isLuckyOnReward\":0}}";
    }

    private static Dialog shown(Class<?> type) {
        TestApp.waitFor(() -> last(type) != null);
        return last(type);
    }

    private static Dialog last(Class<?> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == type && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Picks box (0..8) and opens it; the open goes through the video and the join request. */
    private static void open(Dialog box, int index, int joins) {
        box.findViewById(new int[]{R.id.iv_box_1, R.id.iv_box_2, R.id.iv_box_3, R.id.iv_box_4, R.id.iv_box_5,
                R.id.iv_box_6, R.id.iv_box_7, R.id.iv_box_8, R.id.iv_box_9}[index]).performClick();
        box.findViewById(R.id.iv_operation).performClick();
        TestApp.waitFor(() -> TestApp.requests("/surprise/box/join").size() == joins);
    }

    @Test
    public void backTriggersTheBagThenABoxIsPickedAndOpened() throws Exception {
        TestApp.answer(BOX + "join", stub(BOX + "join").replace("\"isLuckyOnReward\": 1", "\"isLuckyOnReward\": 0"));
        MainActivity main = TestApp.startApp();
        back(main);
        Dialog trigger = shown(TriggerDialog.class);
        assertEquals("{\"data\":{\"type\":2}}", TestApp.requests("/surprise/box/update_status").get(0).body());
        trigger.findViewById(R.id.tv_operation).performClick();

        Dialog box = shown(HiddenBoxDialog.class);
        assertEquals(View.INVISIBLE, box.findViewById(R.id.iv_box_5).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_lukcy_bag).getVisibility());
        open(box, 1, 1);
        assertEquals("{\"data\":{\"id\":1}}", TestApp.requests("/surprise/box/join").get(0).body());
        assertEquals("{\"data\":{\"videoType\":3}}", TestApp.requests("/mapi/common/watch_video_v2").get(0).body());
        Dialog failed = shown(OpenFailedDialog.class);
        assertTrue(TestApp.screenText(failed.getWindow().getDecorView()).contains("这个福袋是空的"));
        failed.findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> box.findViewById(R.id.iv_box_9).getVisibility() == View.INVISIBLE);
        assertTrue(box.isShowing());

        // With the bag on, back goes straight to the quit dialog.
        back(main);
        shown(app.dialog.ExitAppDialog.class);
        assertEquals(1, TestApp.requests("/surprise/box/update_status").size());
    }

    @Test
    public void openRulesAndReset() throws Exception {
        TestApp.answer(LOGIN, stub(LOGIN).replace("\"surpriseBoxFlag\": 0", "\"surpriseBoxFlag\": 1"));
        TestApp.answer(USER, stub(USER).replace("\"surpriseBoxFlag\": 0", "\"surpriseBoxFlag\": 1"));
        TestApp.answer(BOX + "get_info", info(4, 3));
        TestApp.answer(BOX + "join", info(3, 4));
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.iv_lukcy_bag).performClick();
        Dialog box = shown(HiddenBoxDialog.class);
        box.findViewById(R.id.iv_operation).performClick();
        assertEquals("请先选择一个盒子", ShadowToast.getTextOfLatestToast());

        // Four boxes left: opening one leaves three, not yet low, so the boxes come back.
        open(box, 2, 1);
        shown(OpenFailedDialog.class).findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> !box.findViewById(R.id.iv_operation).isSelected());
        assertTrue(last(ResetDialog.class) == null);

        // The day's four videos are used up.
        box.findViewById(R.id.iv_operation).performClick();
        assertEquals("今日次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestApp.requests("/surprise/box/join").size());

        // Three left: one more open makes the count low and the reset notice comes first.
        box.dismiss();
        TestApp.answer(BOX + "get_info", info(3, 1));
        main.findViewById(R.id.iv_lukcy_bag).performClick();
        Dialog again = shown(HiddenBoxDialog.class);
        open(again, 6, 2);
        shown(OpenFailedDialog.class).findViewById(R.id.tv_operation).performClick();
        shown(ResetDialog.class).findViewById(R.id.tv_operation).performClick();
        assertFalse(last(ResetDialog.class) != null);
    }

    @Test
    public void backWithoutABag() throws Exception {
        TestApp.answer(BOX + "update_status", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isSuccess\":0}}");
        MainActivity main = TestApp.startApp();
        back(main);
        shown(app.dialog.ExitAppDialog.class);
        assertEquals(1, TestApp.requests("/surprise/box/update_status").size());
        assertTrue(last(TriggerDialog.class) == null);
        assertEquals(View.GONE, main.findViewById(R.id.iv_lukcy_bag).getVisibility());
    }
}
