package cn.lanlelin.collect.cards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.collect.dialog.*;
import app.dialog.ShareDialog;
import app.global.AdCountdownManager;
import cn.lanlelin.collect.cards.ui.activity.CollectCardsActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;

/** Collect cards (CollectCardsActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectCardsJobsTest {
    private static final String DETAIL = "api.example/mapi/debris/join_detail";
    private static final String JOIN_ID = "{\"data\":{\"debriJoinId\":501}}";
    private static final String IDS = "{\"data\":{\"debriCollectionId\":11,\"debriJoinId\":501}}";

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

    /** join_detail as in the stub, each (from, to) pair replaced at its first place. */
    private static void detail(String... pairs) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + DETAIL + ".json")), "UTF-8");
        for (int i = 0; i < pairs.length; i += 2) {
            json = json.replaceFirst(pairs[i], pairs[i + 1]);
        }
        TestApp.answer(DETAIL, json);
    }

    private static CollectCardsActivity open(MainActivity main) {
        // The tab's 5-second resource popup would come up on the main page behind this one.
        AdCountdownManager.getInstance().timer.cancel();
        CollectCardsActivity.start(main);
        CollectCardsActivity page = Robolectric.buildActivity(CollectCardsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.idle();
        return page;
    }

    private static String await(Class<?> type) {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass() == type && ShadowDialog.getLatestDialog().isShowing());
        return TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String body(String path, int n) {
        TestApp.waitFor(() -> TestApp.requests("/mapi/debris/" + path).size() > n);
        return TestApp.requests("/mapi/debris/" + path).get(n).body();
    }

    private static View task(CollectCardsActivity page, int row) {
        return ((ViewGroup) page.findViewById(R.id.layout_tasks)).getChildAt(row).findViewById(R.id.tv_operation);
    }

    @Test
    public void joinedRoundDrawsClaimsExchangesAndSynthesizes() {
        CollectCardsActivity page = open(TestApp.startApp());
        String screen = TestApp.screenText(page);
        assertTrue(screen, screen.contains("蓝牙耳机集卡") && screen.contains("2/3") && screen.contains("领取"));

        page.findViewById(R.id.tv_draw).performClick();
        assertTrue(await(DebrisRewardDialog.class).contains("集齐3张蓝牙耳机即可兑换"));
        assertEquals(IDS, body("collect_card", 0));

        task(page, 1).performClick();
        assertTrue(body("task_reward", 0).contains("\"rewardId\":2"));
        TestApp.waitFor(() -> TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("魔法值"));

        page.findViewById(R.id.view_operation).performClick();
        await(SelectCollectCardDialog.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_card_4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yellow).performClick();
        assertEquals("{\"data\":{\"debriJoinId\":501,\"cardId\":1,\"cardIdx\":\"4\"}}", body("exchange", 0));
        await(DebrisRewardDialog.class);

        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(await(CollectCardSuccessDialog.class).contains("成功合成《蓝牙耳机》"));
        assertEquals(JOIN_ID, body("make_up", 0));
    }

    @Test
    public void chargeInviteAndShareReportTheirTasks() throws Exception {
        // The universal card is to charge, and the invite task is still to do.
        detail("\"universalCardExchangeStatus\": 1", "\"universalCardExchangeStatus\": 0", "\"status\": 1\n", "\"status\": 0\n");
        CollectCardsActivity page = open(TestApp.startApp());

        page.findViewById(R.id.view_operation).performClick();
        assertEquals(IDS, body("charging", 0));
        TestApp.waitFor(() -> "恭喜您充电成功，已有60%电量".equals(ShadowToast.getTextOfLatestToast()));

        task(page, 1).performClick();
        assertEquals("{\"data\":{\"debriJoinId\":501,\"type\":2}}", body("do_task", 0));

        // Sharing to a WeChat friend saves the share picture, then reports the share task.
        task(page, 0).performClick();
        await(ShareDialog.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_wechat_friend).performClick();
        assertEquals("{\"data\":{\"debriJoinId\":501,\"type\":1}}", body("do_task", 1));
    }

    @Test
    public void restartEndedRoundsAndAFailedDraw() throws Exception {
        MainActivity main = TestApp.startApp();
        CollectCardsActivity page = open(main);
        page.findViewById(R.id.tv_finish).performClick();
        assertTrue(await(ConfirmCollectCardDialog.class).contains("重新选择福利，进度条清零"));
        detail("\"status\": 1", "\"status\": 0");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_blue).performClick();
        assertEquals(JOIN_ID, body("close_activity", 0));
        View select = page.findViewById(R.id.view_select);
        TestApp.waitFor(() -> select.getVisibility() == View.VISIBLE);

        TestApp.resetAnswers();
        ((RecyclerView) select.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        select.findViewById(R.id.tv_operation).performClick();
        assertEquals("{\"data\":{\"debriCollectionId\":12}}", body("join", 0));
        await(DebrisRewardDialog.class);
        TestApp.waitFor(() -> page.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE);

        // A lost round shows why, then the list.
        detail("\"status\": 1", "\"status\": 3", "\"showDialogFlag\": 0", "\"showDialogFlag\": 1");
        CollectCardsActivity lost = open(main);
        assertTrue(await(ConfirmCollectCardDialog.class).contains("很遗憾！未在时间内完成，下期加油"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yellow).performClick();
        TestApp.waitFor(() -> lost.findViewById(R.id.view_select).getVisibility() == View.VISIBLE);

        // A won round with no activity left to pick keeps the page and says so.
        detail("\"status\": 1", "\"status\": 2");
        TestApp.answer("api.example/mapi/debris/activity_list", "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        CollectCardsActivity won = open(main);
        TestApp.waitFor(() -> "暂无活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, won.findViewById(R.id.view_select).getVisibility());

        // A failed draw shows nothing.
        TestApp.resetAnswers();
        CollectCardsActivity running = open(main);
        Dialog before = ShadowDialog.getLatestDialog();
        TestApp.answer("api.example/mapi/debris/collect_card", "{\"code\":500,\"msg\":\"busy\"}");
        running.findViewById(R.id.tv_draw).performClick();
        body("collect_card", 0);
        TestApp.idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
