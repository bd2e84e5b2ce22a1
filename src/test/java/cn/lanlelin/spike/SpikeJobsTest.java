package cn.lanlelin.spike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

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
import java.time.Duration;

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

/**
 * J23: the spike list, detail, follow and bid (SpikeListActivity, SpikeDetailActivity,
 * SpikeBidDialog). J24: the spike results popup (SpikeMessageService, SpikeMessageDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class SpikeJobsTest {
    private static final String SPIKE = "api.service.example/mapi/spike/";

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

    private static String stub(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + SPIKE + name + ".json")), "UTF-8");
    }

    private static SpikeListActivity openList(MainActivity main) {
        SpikeListActivity.start(main);
        SpikeListActivity list = TestApp.startNext(main, SpikeListActivity.class);
        TestApp.idle();
        return list;
    }

    private static Dialog shown(Class<?> type) {
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == type && d.isShowing()));
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == type && dialog.isShowing()) {
                last = dialog;
            }
        }
        return last;
    }

    /** The bid dialog of the list's row, once its info has come. */
    private static Dialog bidDialog(SpikeListActivity list, int row) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        ((RecyclerView) list.findViewById(R.id.rv_content)).getChildAt(row).findViewById(R.id.tv_operation).performClick();
        Dialog bid = shown(SpikeBidDialog.class);
        TestApp.waitFor(() -> !"0".equals(((android.widget.TextView) bid.findViewById(R.id.tv_current_price)).getText().toString()));
        return bid;
    }

    private static void toast(String text) {
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
        assertEquals("{\"data\":{\"id\":141}}", TestApp.requests("/spike/focus_or_cancel_spike").get(0).body());

        rows.getChildAt(0).performClick();
        SpikeDetailActivity detail = TestApp.startNext(list, SpikeDetailActivity.class);
        TestApp.waitFor(() -> TestApp.requests("/spike/detail").size() == 1);
        assertEquals("{\"data\":{\"id\":141}}", TestApp.requests("/spike/increase_click_num").get(0).body());
        TestApp.idle();
        assertTrue(TestApp.screenText(detail).contains("立即出价"));

        detail.findViewById(R.id.tv_operation).performClick();
        Dialog bid = shown(SpikeBidDialog.class);
        TestApp.waitFor(() -> TestApp.screenText(bid.getWindow().getDecorView()).contains("阿杰"));
        bid.findViewById(R.id.tv_operation).performClick();
        toast("出价成功");
        assertEquals("{\"data\":{\"id\":141,\"version\":3}}", TestApp.requests("/spike/spike").get(0).body());
        assertTrue(!bid.isShowing());
        assertTrue(TestApp.screenText(list).contains("4850"));
    }

    @Test
    public void bidRulesAndErrors() throws Exception {
        TestApp.answer(SPIKE + "account_spike", stub("account_spike").replace("\"spikeNum\": 3", "\"spikeNum\": 0"));
        SpikeListActivity list = openList(TestApp.startApp());

        // No chance left: the tip offers a video for one more chance, until the day's limit.
        Dialog bid = bidDialog(list, 0);
        bid.findViewById(R.id.tv_operation).performClick();
        Dialog tip = shown(TipDialog.class);
        assertTrue(TestApp.screenText(tip.getWindow().getDecorView()).contains("出价机会不足"));
        TestApp.answer(SPIKE + "obtain_spike", stub("obtain_spike").replace("\"obtainSpikeNumNow\": 2", "\"obtainSpikeNumNow\": 5"));
        tip.findViewById(R.id.tv_confirm).performClick();
        toast("获取机会成功");
        assertEquals("4", ((android.widget.TextView) bid.findViewById(R.id.tv_bid_opportunity)).getText().toString());
        bid.findViewById(R.id.tv_get_opportunity).performClick();
        toast("今日获取机会次数已用完");
        assertEquals(1, TestApp.requests("/spike/obtain_spike").size());

        TestApp.answer(SPIKE + "info", stub("info").replace("\"afterPrice\": 150", "\"afterPrice\": 9000"));
        bidDialog(list, 0).findViewById(R.id.tv_operation).performClick();
        assertTrue(TestApp.screenText(shown(TipDialog.class).getWindow().getDecorView()).contains("魔法值不足"));

        TestApp.answer(SPIKE + "info", stub("info").replace("\"vipLevel\": 0", "\"vipLevel\": 3"));
        bidDialog(list, 0).findViewById(R.id.tv_operation).performClick();
        toast("VIP3及以上才可参与");

        // Out of stock: the item leaves the list.
        TestApp.resetAnswers();
        TestApp.answer(SPIKE + "spike", "{\"code\":1300,\"msg\":\"sold out\"}");
        bid = bidDialog(list, 0);
        bid.findViewById(R.id.tv_operation).performClick();
        toast("库存不足");
        RecyclerView rows = list.findViewById(R.id.rv_content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(!bid.isShowing());
        assertTrue(!TestApp.screenText(rows).contains("保温杯"));
    }

    @Test
    public void resultsPopupExchangesAllThenShowsTheRest() {
        MainActivity main = TestApp.startApp();
        Robolectric.buildService(SpikeMessageService.class).create();
        main.findViewById(R.id.view_tab3).performClick();
        Dialog won = shown(SpikeMessageDialog.class);
        String text = TestApp.screenText(won.getWindow().getDecorView());
        assertTrue(text, text.contains("秒杀成功") && text.contains("蓝牙耳机") && !text.contains("台灯"));

        won.findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> !won.isShowing());
        assertEquals("{\"data\":{\"id\":141}}", TestApp.requests("/spike/exchange_1_6").get(0).body());
        assertEquals("{\"data\":{\"id\":142}}", TestApp.requests("/spike/exchange_1_6").get(1).body());
        shown(app.dialog.CommitInfoDialog.class);

        Dialog lost = shown(SpikeMessageDialog.class);
        text = TestApp.screenText(lost.getWindow().getDecorView());
        assertTrue(text, text.contains("秒杀失败") && text.contains("已返还200魔法值") && text.contains("电饭煲"));
        lost.findViewById(R.id.tv_view_commodity).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpikeDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedExchangesAreRetriedAndStayListed() throws Exception {
        TestApp.answer(SPIKE + "exchange_1_6", "{\"code\":500,\"msg\":\"busy\"}");
        MainActivity main = TestApp.startApp();
        Robolectric.buildService(SpikeMessageService.class).create();
        main.findViewById(R.id.view_tab3).performClick();
        Dialog won = shown(SpikeMessageDialog.class);
        won.findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> TestApp.requests("/spike/exchange_1_6").size() == 8);
        TestApp.idle();
        assertEquals(8, TestApp.requests("/spike/exchange_1_6").size());
        assertTrue(won.isShowing());
        assertTrue(TestApp.screenText(won.getWindow().getDecorView()).contains("蓝牙耳机"));
    }
}
