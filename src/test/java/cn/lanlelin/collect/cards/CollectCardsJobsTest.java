package cn.lanlelin.collect.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.collect.dialog.CollectCardSuccessDialog;
import app.collect.dialog.ConfirmCollectCardDialog;
import app.collect.dialog.DebrisRewardDialog;
import app.collect.dialog.SelectCollectCardDialog;
import app.dialog.ShareDialog;
import cn.lanlelin.collect.cards.ui.activity.CollectCardsActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;

/**
 * J22: collect cards (CollectCardsActivity): join, draw, invite, charge, exchange, synthesize,
 * claim, share and restart, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectCardsJobsTest {
    private static final String DETAIL = "api.example/mapi/debris/join_detail";
    private static final String BUSY = "{\"code\":500,\"msg\":\"busy\"}";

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

    /** The page as its callers open it (CollectCardsActivity.start), loaded. */
    private static CollectCardsActivity open(MainActivity main) {
        CollectCardsActivity.start(main);
        CollectCardsActivity page = Robolectric.buildActivity(CollectCardsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.idle();
        return page;
    }

    private static Dialog await(Class<?> type) {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass() == type && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The body of the n-th request to path, once it has come. */
    private static String body(String path, int n) {
        TestApp.waitFor(() -> TestApp.requests(path).size() > n);
        return TestApp.requests(path).get(n).body();
    }

    private static String text(Dialog dialog) {
        return TestApp.screenText(dialog.getWindow().getDecorView());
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
        assertTrue(text(await(DebrisRewardDialog.class)).contains("集齐3张蓝牙耳机即可兑换"));
        assertEquals("{\"data\":{\"debriCollectionId\":11,\"debriJoinId\":501}}", body("/mapi/debris/collect_card", 0));
        body("/mapi/common/watch_video", 0);

        task(page, 1).performClick();
        TestApp.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("魔法值"));
        assertTrue(body("/mapi/debris/task_reward", 0).contains("\"rewardId\":2"));

        page.findViewById(R.id.view_operation).performClick();
        Dialog select = await(SelectCollectCardDialog.class);
        select.findViewById(R.id.tv_yellow).performClick();
        assertEquals("请先选择卡片哦", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.layout_card_4).performClick();
        select.findViewById(R.id.tv_yellow).performClick();
        assertEquals("{\"data\":{\"debriJoinId\":501,\"cardId\":1,\"cardIdx\":\"4\"}}", body("/mapi/debris/exchange", 0));
        await(DebrisRewardDialog.class);
        body("/mapi/task/collect_card_task", 2);

        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(text(await(CollectCardSuccessDialog.class)).contains("成功合成《蓝牙耳机》"));
        assertEquals("{\"data\":{\"debriJoinId\":501}}", body("/mapi/debris/make_up", 0));
    }

    @Test
    public void restartEndsTheRoundAndJoinsAnother() throws Exception {
        CollectCardsActivity page = open(TestApp.startApp());
        page.findViewById(R.id.tv_finish).performClick();
        Dialog confirm = await(ConfirmCollectCardDialog.class);
        assertTrue(text(confirm).contains("重新选择福利，进度条清零"));
        TestApp.answer(DETAIL, stub(DETAIL).replaceFirst("\"status\": 1", "\"status\": 0"));
        confirm.findViewById(R.id.tv_blue).performClick();
        assertEquals("{\"data\":{\"debriJoinId\":501}}", body("/mapi/debris/close_activity", 0));
        View select = page.findViewById(R.id.view_select);
        TestApp.waitFor(() -> select.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.view_detail).getVisibility());
        assertTrue(TestApp.screenText(select).contains("电动牙刷"));

        select.findViewById(R.id.tv_operation).performClick();
        assertEquals("请先选择活动", ShadowToast.getTextOfLatestToast());
        TestApp.resetAnswers();
        ((RecyclerView) select.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        select.findViewById(R.id.tv_operation).performClick();
        assertEquals("{\"data\":{\"debriCollectionId\":12}}", body("/mapi/debris/join", 0));
        assertTrue(text(await(DebrisRewardDialog.class)).contains("蓝牙耳机"));
        TestApp.waitFor(() -> page.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chargeInviteAndShareReportTheirTasks() throws Exception {
        TestApp.answer(DETAIL, stub(DETAIL).replace("\"universalCardExchangeStatus\": 1", "\"universalCardExchangeStatus\": 0")
                .replace("\"status\": 1\n", "\"status\": 0\n"));
        CollectCardsActivity page = open(TestApp.startApp());

        page.findViewById(R.id.view_operation).performClick();
        assertEquals("{\"data\":{\"debriCollectionId\":11,\"debriJoinId\":501}}", body("/mapi/debris/charging", 0));
        TestApp.waitFor(() -> "恭喜您充电成功，已有60%电量".equals(ShadowToast.getTextOfLatestToast()));

        task(page, 1).performClick();
        assertEquals("{\"data\":{\"debriJoinId\":501,\"type\":2}}", body("/mapi/debris/do_task", 0));

        // Sharing to a WeChat friend saves the share picture, then reports the share task.
        task(page, 0).performClick();
        await(ShareDialog.class).findViewById(R.id.view_wechat_friend).performClick();
        assertEquals("{\"data\":{\"debriJoinId\":501,\"type\":1}}", body("/mapi/debris/do_task", 1));
    }

    @Test
    public void endedRoundsAndFailedRequests() throws Exception {
        MainActivity main = TestApp.startApp();
        TestApp.answer(DETAIL, stub(DETAIL).replaceFirst("\"status\": 1", "\"status\": 3")
                .replace("\"showDialogFlag\": 0", "\"showDialogFlag\": 1"));
        CollectCardsActivity page = open(main);
        Dialog failed = await(ConfirmCollectCardDialog.class);
        assertTrue(text(failed).contains("很遗憾！未在时间内完成，下期加油"));
        failed.findViewById(R.id.tv_yellow).performClick();
        TestApp.waitFor(() -> page.findViewById(R.id.view_select).getVisibility() == View.VISIBLE);

        // A finished round with no activity to pick keeps the page and says so.
        TestApp.answer(DETAIL, stub(DETAIL).replaceFirst("\"status\": 1", "\"status\": 2"));
        TestApp.answer("api.example/mapi/debris/activity_list", "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        CollectCardsActivity ended = open(main);
        TestApp.waitFor(() -> "暂无活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, ended.findViewById(R.id.view_select).getVisibility());

        // Failed draw and synthesis requests show nothing.
        TestApp.resetAnswers();
        CollectCardsActivity running = open(main);
        Dialog before = ShadowDialog.getLatestDialog();
        TestApp.answer("api.example/mapi/debris/collect_card", BUSY);
        TestApp.answer("api.example/mapi/debris/make_up", BUSY);
        running.findViewById(R.id.tv_draw).performClick();
        running.findViewById(R.id.tv_submit).performClick();
        body("/mapi/debris/collect_card", 0);
        body("/mapi/debris/make_up", 0);
        TestApp.idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
