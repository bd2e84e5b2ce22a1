package app.withdraw.task;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.duel.dialog.DuelResultDialog;
import app.global.UserManager;
import cn.lanlelin.withdraw_cash.activity.WithdrawCashActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;
import withdraw.dialog.*;
import withdraw.presenter.WithdrawBattleDialog;

/** Withdraw cash: the first-welfare guide, the task page, the withdraw battle and its result. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {
    private static final String TASK = "api.example/mapi/withdraw/task/";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Before
    public void clear() throws Exception {
        BackendServer.clearRequests();
        // The user before any withdraw battle, who sees the plain withdraw icon.
        answer("api.example/mapi/session/register_login", "\"withdrawTaskFlag\": 1", "\"withdrawTaskFlag\": 0");
        answer("api.example/mapi/userinfo/get_use_info", "\"withdrawTaskFlag\": 1", "\"withdrawTaskFlag\": 0");
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    private static void answer(String hostPath, String... pairs) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + hostPath + ".json")), "UTF-8");
        for (int i = 0; i < pairs.length; i += 2) {
            json = json.replace(pairs[i], pairs[i + 1]);
        }
        TestApp.answer(hostPath, json);
    }

    private static Dialog last(Class<?> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == type && d.isShowing()).reduce((a, b) -> b).orElse(null);
    }

    private static Dialog shown(Class<?> type) {
        TestApp.waitFor(() -> last(type) != null);
        return last(type);
    }

    private static int requests(String name) {
        return TestApp.requests("/withdraw/task/" + name).size();
    }

    private static WithdrawCashActivity opened(MainActivity main) {
        TestApp.idle();
        WithdrawCashActivity page = TestApp.startNext(main, WithdrawCashActivity.class);
        TestApp.waitFor(() -> TestApp.screenText(page).contains("0.30"));
        return page;
    }

    private static View taskButton(WithdrawCashActivity page) {
        return ((RecyclerView) page.findViewById(R.id.rv_task)).getChildAt(1).findViewById(R.id.tv_task_operation_btn);
    }

    @Test
    public void firstWelfareGuideThenTheTaskPage() {
        MainActivity main = TestApp.startApp();
        View icon = main.findViewById(R.id.iv_withdraw_cash_internal);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        shown(WechatTransferDialog.class).findViewById(R.id.iv_close).performClick();
        WithdrawCashActivity page = opened(main);
        // the tasks and the marquee come with separate requests
        TestApp.waitFor(() -> {
            String screen = TestApp.screenText(page);
            return screen.contains("观看 5 个视频") && screen.contains("2/5") && screen.contains("小雨");
        });
        assertTrue(TestApp.requests("/withdraw/task/info").get(0).query().matches("sign=\\w+&ts=\\d+"));

        taskButton(page).performClick();
        TestApp.waitFor(() -> requests("info") == 2);
        assertEquals("{\"data\":{\"id\":121}}", TestApp.requests("/withdraw/task/watch_video").get(0).body());

        page.findViewById(R.id.tv_withdraw).performClick();
        shown(WithdrawFailedDialog.class);
        assertEquals(0, requests("withdraw"));

        page.onBackPressed();
        shown(WithdrawLeaveDialog.class).findViewById(R.id.tv_operation_leave).performClick();
        assertTrue(page.isFinishing());

        // The guide shows once; later the icon opens the page at once.
        icon.performClick();
        opened(main);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WechatTransferDialog).count());
    }

    @Test
    public void withdrawStartsABattleAndItsResultShows() throws Exception {
        answer(TASK + "battle_result", "\"status\": 0", "\"status\": 1");
        for (String done : new String[]{"info", "receive"}) {
            answer(TASK + done, "\"completeFlag\": 0", "\"completeFlag\": 1", "\"completeNum\": 2", "\"completeNum\": 5");
        }
        MainActivity main = TestApp.startApp();
        WithdrawCashHelper.handleFirstWelfare(main);
        shown(WechatTransferDialog.class).dismiss();
        WithdrawCashActivity page = opened(main);

        // A finished task is claimed with its id.
        taskButton(page).performClick();
        TestApp.waitFor(() -> requests("receive") == 1);
        TestApp.idle();
        assertEquals("{\"data\":{\"id\":121}}", TestApp.requests("/withdraw/task/receive").get(0).body());

        // A failed withdraw shows nothing; a battle still running shows the battle dialog.
        TestApp.answer(TASK + "withdraw", "{\"code\":500,\"msg\":\"busy\"}");
        page.findViewById(R.id.tv_withdraw).performClick();
        TestApp.waitFor(() -> requests("withdraw") == 1);
        TestApp.idle();
        assertNull(last(WithdrawBattleDialog.class));
        answer(TASK + "withdraw");
        page.findViewById(R.id.tv_withdraw).performClick();
        shown(WithdrawBattleDialog.class);
        assertTrue(UserManager.getInstance().hasWithdrawDuel());

        // The battle icon on the mall page shows the result once the battle has ended, and
        // nothing for an answer without data.
        View duelIcon = main.findViewById(R.id.iv_withdraw_cash_duel_internal);
        TestApp.waitFor(() -> duelIcon.getVisibility() == View.VISIBLE);
        TestApp.answer(TASK + "battle_result", "{\"code\":200,\"msg\":\"ok\"}");
        int asked = requests("battle_result");
        duelIcon.performClick();
        TestApp.waitFor(() -> requests("battle_result") == asked + 1);
        TestApp.idle();
        assertNull(last(DuelResultDialog.class));
        answer(TASK + "battle_result");
        duelIcon.performClick();
        String result = TestApp.screenText(shown(DuelResultDialog.class).getWindow().getDecorView());
        assertTrue(result, result.contains("60") && result.contains("45"));
        assertFalse(UserManager.getInstance().hasWithdrawDuel());
    }
}
