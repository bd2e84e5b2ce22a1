package app.withdraw.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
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
import withdraw.dialog.WechatTransferDialog;
import withdraw.dialog.WithdrawFailedDialog;
import withdraw.dialog.WithdrawLeaveDialog;
import withdraw.presenter.WithdrawBattlePresenter;

/**
 * J26: withdraw cash (WithdrawCashHelper, WithdrawCashActivity): the first-welfare guide, the task
 * page, the withdraw battle and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {
    private static final String TASK = "api.example/mapi/withdraw/task/";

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

    /** The user as the server has them before any withdraw battle (the plain withdraw icon). */
    private static void noBattleYet() throws Exception {
        for (String user : new String[]{"api.example/mapi/session/register_login", "api.example/mapi/userinfo/get_use_info"}) {
            TestApp.answer(user, stub(user).replace("\"withdrawTaskFlag\": 1", "\"withdrawTaskFlag\": 0"));
        }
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

    private static WithdrawCashActivity openedFrom(MainActivity main) {
        TestApp.idle();
        WithdrawCashActivity page = TestApp.startNext(main, WithdrawCashActivity.class);
        TestApp.waitFor(() -> TestApp.screenText(page).contains("0.30"));
        return page;
    }

    @Test
    public void firstWelfareGuideThenTheTaskPage() throws Exception {
        noBattleYet();
        MainActivity main = TestApp.startApp();
        View withdrawIcon = main.findViewById(R.id.iv_withdraw_cash_internal);
        assertEquals(View.VISIBLE, withdrawIcon.getVisibility());
        withdrawIcon.performClick();
        shown(WechatTransferDialog.class).findViewById(R.id.iv_close).performClick();
        WithdrawCashActivity page = openedFrom(main);
        String screen = TestApp.screenText(page);
        assertTrue(screen, screen.contains("观看 5 个视频") && screen.contains("2/5") && screen.contains("小雨"));
        assertTrue(TestApp.requests("/withdraw/task/info").get(0).query().matches("sign=\\w+&ts=\\d+"));

        RecyclerView tasks = page.findViewById(R.id.rv_task);
        tasks.getChildAt(1).findViewById(R.id.tv_task_operation_btn).performClick();
        TestApp.waitFor(() -> TestApp.requests("/withdraw/task/info").size() == 2);
        assertEquals("{\"data\":{\"id\":121}}", TestApp.requests("/withdraw/task/watch_video").get(0).body());

        page.findViewById(R.id.tv_withdraw).performClick();
        shown(WithdrawFailedDialog.class);
        assertEquals(0, TestApp.requests("/withdraw/task/withdraw").size());

        page.onBackPressed();
        shown(WithdrawLeaveDialog.class).findViewById(R.id.tv_operation_leave).performClick();
        assertTrue(page.isFinishing());

        // The guide shows once; later the icon opens the page at once.
        withdrawIcon.performClick();
        openedFrom(main);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WechatTransferDialog).count());
    }

    @Test
    public void withdrawStartsABattleAndItsResultShows() throws Exception {
        noBattleYet();
        TestApp.answer(TASK + "battle_result", stub(TASK + "battle_result").replace("\"status\": 0", "\"status\": 1"));
        for (String done : new String[]{"info", "receive"}) {
            TestApp.answer(TASK + done, stub(TASK + done).replace("\"completeFlag\": 0", "\"completeFlag\": 1")
                    .replace("\"completeNum\": 2", "\"completeNum\": 5"));
        }
        MainActivity main = TestApp.startApp();
        WithdrawCashHelper.handleFirstWelfare(main);
        shown(WechatTransferDialog.class).dismiss();
        WithdrawCashActivity page = openedFrom(main);

        // A finished task is claimed with its id.
        ((RecyclerView) page.findViewById(R.id.rv_task)).getChildAt(1).findViewById(R.id.tv_task_operation_btn).performClick();
        TestApp.waitFor(() -> TestApp.requests("/withdraw/task/receive").size() == 1);
        TestApp.idle();
        assertEquals("{\"data\":{\"id\":121}}", TestApp.requests("/withdraw/task/receive").get(0).body());

        // A failed withdraw shows nothing; a battle still running shows the battle dialog.
        TestApp.answer(TASK + "withdraw", "{\"code\":500,\"msg\":\"busy\"}");
        page.findViewById(R.id.tv_withdraw).performClick();
        TestApp.waitFor(() -> TestApp.requests("/withdraw/task/withdraw").size() == 1);
        TestApp.idle();
        assertEquals(null, last(WithdrawBattlePresenter.class));
        TestApp.answer(TASK + "withdraw", stub(TASK + "withdraw"));
        page.findViewById(R.id.tv_withdraw).performClick();
        shown(WithdrawBattlePresenter.class);
        assertTrue(UserManager.getInstance().hasWithdrawDuel());

        // The battle icon on the mall page shows the result once the battle has ended.
        View duelIcon = main.findViewById(R.id.iv_withdraw_cash_duel_internal);
        TestApp.waitFor(() -> duelIcon.getVisibility() == View.VISIBLE);
        TestApp.resetAnswers();
        duelIcon.performClick();
        String result = TestApp.screenText(shown(DuelResultDialog.class).getWindow().getDecorView());
        assertTrue(result, result.contains("60") && result.contains("45"));
        assertFalse(UserManager.getInstance().hasWithdrawDuel());
    }
}
