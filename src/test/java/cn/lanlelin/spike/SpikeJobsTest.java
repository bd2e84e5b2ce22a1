package cn.lanlelin.spike;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.dialog.CommitInfoDialog;
import app.dialog.TipDialog;
import app.spike.dialog.SpikeBidDialog;
import app.spike.dialog.SpikeMessageDialog;
import cn.lanlelin.spike.activity.SpikeDetailActivity;
import cn.lanlelin.spike.activity.SpikeListActivity;
import cn.lanlelin.spike.service.SpikeMessageService;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;

/** Spike list, detail, follow and bid. The spike results popup. */
@RunWith(RobolectricTestRunner.class)
public class SpikeJobsTest {
    private static final String SPIKE = "api.service.example/mapi/spike/";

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

    private static void answer(String name, String from, String to) throws Exception {
        TestApp.answer(SPIKE + name, new String(Files.readAllBytes(Paths.get("stubs/server/data/" + SPIKE + name + ".json")),
                "UTF-8").replace(from, to));
    }

    private static String body(String name, int n) {
        return TestApp.requests("/spike/" + name).get(n).body();
    }

    private static Dialog shown(Class<?> type) {
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == type && d.isShowing()));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == type && d.isShowing()).reduce((a, b) -> b).get();
    }

    private static String text(Dialog dialog) {
        return TestApp.screenText(dialog.getWindow().getDecorView());
    }

    private static void toast(String text) {
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SpikeListActivity openList(MainActivity main) {
        SpikeListActivity.start(main);
        SpikeListActivity list = TestApp.startNext(main, SpikeListActivity.class);
        TestApp.idle();
        return list;
    }

    /** Taps bid on the list's first row, then bid in its dialog once the info has come. */
    private static Dialog bid(SpikeListActivity list) {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        ((RecyclerView) list.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.tv_operation).performClick();
        Dialog bid = shown(SpikeBidDialog.class);
        TestApp.waitFor(() -> text(bid).contains("阿杰"));
        bid.findViewById(R.id.tv_operation).performClick();
        return bid;
    }

    @Test
    public void listFollowDetailAndBid() {
        MainActivity main = TestApp.startApp();
        SpikeListActivity list = openList(main);
        String screen = TestApp.screenText(list);
        assertTrue(screen, screen.contains("5000") && screen.contains("保温杯") && screen.contains("蓝牙耳机"));

        RecyclerView rows = list.findViewById(R.id.rv_content);
        rows.getChildAt(0).findViewById(R.id.tv_collect).performClick();
        TestApp.waitFor(() -> TestApp.screenText(rows.getChildAt(0)).contains("已关注"));
        assertEquals("{\"data\":{\"id\":141}}", body("focus_or_cancel_spike", 0));

        rows.getChildAt(0).performClick();
        SpikeDetailActivity detail = TestApp.startNext(list, SpikeDetailActivity.class);
        TestApp.waitFor(() -> detail.spikeDetail != null);
        assertEquals("{\"data\":{\"id\":141}}", body("increase_click_num", 0));
        detail.findViewById(R.id.tv_operation).performClick();
        Dialog bid = shown(SpikeBidDialog.class);
        TestApp.waitFor(() -> text(bid).contains("阿杰"));
        bid.findViewById(R.id.tv_operation).performClick();
        toast("出价成功");
        assertEquals("{\"data\":{\"id\":141,\"version\":3}}", body("spike", 0));
        assertTrue(!bid.isShowing() && TestApp.screenText(list).contains("4850"));
    }

    @Test
    public void bidRulesAndErrors() throws Exception {
        answer("account_spike", "\"spikeNum\": 3", "\"spikeNum\": 0");
        SpikeListActivity list = openList(TestApp.startApp());

        // No chance left: a video gets one more, until the day's limit.
        Dialog bid = bid(list);
        Dialog tip = shown(TipDialog.class);
        assertTrue(text(tip).contains("出价机会不足"));
        answer("obtain_spike", "\"obtainSpikeNumNow\": 2", "\"obtainSpikeNumNow\": 5");
        tip.findViewById(R.id.tv_confirm).performClick();
        toast("获取机会成功");
        assertEquals("4", ((TextView) bid.findViewById(R.id.tv_bid_opportunity)).getText().toString());
        bid.findViewById(R.id.tv_get_opportunity).performClick();
        toast("今日获取机会次数已用完");

        answer("info", "\"afterPrice\": 150", "\"afterPrice\": 9000");
        bid(list);
        assertTrue(text(shown(TipDialog.class)).contains("魔法值不足"));
        answer("info", "\"vipLevel\": 0", "\"vipLevel\": 3");
        bid(list);
        toast("VIP3及以上才可参与");

        // Out of stock: the item leaves the list.
        TestApp.resetAnswers();
        TestApp.answer(SPIKE + "spike", "{\"code\":1300,\"msg\":\"sold out\"}");
        bid = bid(list);
        toast("库存不足");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(bid.isShowing());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void resultsPopupExchangesAllThenShowsTheRest() throws Exception {
        TestApp.answer(SPIKE + "exchange_1_6", "{\"code\":500,\"msg\":\"busy\"}");
        MainActivity main = TestApp.startApp();
        Robolectric.buildService(SpikeMessageService.class).create();
        main.findViewById(R.id.view_tab3).performClick();
        Dialog won = shown(SpikeMessageDialog.class);
        assertTrue(text(won).contains("秒杀成功") && text(won).contains("蓝牙耳机") && !text(won).contains("台灯"));

        // Each failed exchange is tried four times; the items stay listed.
        won.findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> TestApp.requests("/spike/exchange_1_6").size() == 8);
        TestApp.idle();
        assertTrue(won.isShowing() && TestApp.requests("/spike/exchange_1_6").size() == 8);

        TestApp.resetAnswers();
        won.findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> !won.isShowing());
        assertEquals("{\"data\":{\"id\":141}}", body("exchange_1_6", 8));
        assertEquals("{\"data\":{\"id\":142}}", body("exchange_1_6", 9));
        shown(CommitInfoDialog.class);

        Dialog lost = shown(SpikeMessageDialog.class);
        assertTrue(text(lost).contains("已返还200魔法值") && text(lost).contains("电饭煲"));
        lost.findViewById(R.id.tv_view_commodity).performClick();
        assertEquals(SpikeDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
