package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.global.GalleryWriter;
import app.pay.listener.PayListener;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import cn.pribebex.dailyexpress.wxapi.WXPayEntryActivity;
import cn.talrolor.payment.model.PaymentOrderVo;
import server.BackendServer;

/**
 * Payment: PaymentFlow.handlePayType with Alipay (1) and WeChat (2), outcomes to PayListener.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    private final PayListener listener = new PayListener() {
        public void onPaySucceeded(PaymentOrderVo order) {
            outcomes.add("paid " + order.getTradeOrderNo());
        }

        public void onPayFailed(PaymentOrderVo order) {
            outcomes.add("failed " + order.getTradeOrderNo());
        }

        public void onPayCancelled(PaymentOrderVo order) {
            outcomes.add("cancelled " + order.getTradeOrderNo());
        }

        public void onReported(PaymentOrderVo order) {
            outcomes.add("reported " + order.getTradeOrderNo());
        }
    };

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws Exception {
        PaymentDispatcher.getInstance().removeListener(listener);
        PayTask.testResultStatus = null;
        TestApp.resetAnswers();
    }

    /** Pays orderNo with Alipay and waits for the outcome. */
    private String alipay(MainActivity main, String orderNo) {
        int count = outcomes.size();
        PaymentFlow.handlePayType(main, "alipay_sdk=token-" + orderNo, orderNo, 1);
        TestApp.waitFor(() -> outcomes.size() > count);
        TestApp.idle();
        return outcomes.get(count);
    }

    @Test
    public void j47AlipayAndWechatAnswersReachThePayListener() {
        MainActivity main = TestApp.startApp();
        PaymentDispatcher.getInstance().addListener(listener);
        assertEquals("cancelled VIP1", alipay(main, "VIP1"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("6001"));

        // one process, one application: drop the WeChat API an earlier test's application made
        GalleryWriter.getInstance().api = null;
        PaymentFlow.handlePayType(main, "{\"appid\":\"wx01\",\"prepayid\":\"pre-2\",\"sign\":\"s\"}", "VIP2", 2);
        TestApp.idle();
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("cancelled VIP2", outcomes.get(1));
    }

    @Test
    public void alipayResultCodes() throws Exception {
        MainActivity main = TestApp.startApp();
        PaymentDispatcher.getInstance().addListener(listener);
        PayTask.testResultStatus = "9000";
        assertEquals("paid P1", alipay(main, "P1"));
        PayTask.testResultStatus = "6002";
        assertEquals("failed P2", alipay(main, "P2"));
        // 4000 is reported to the backend; only a report that gets through is heard
        PayTask.testResultStatus = "4000";
        assertEquals("reported P3", alipay(main, "P3"));
        List<BackendServer.Request> reports = TestApp.requests("/mapi/member/pay_fail_report");
        String report = reports.get(reports.size() - 1).body();
        assertTrue(report, report.contains("\"orderNo\":\"P3\"") && report.contains("4000"));
        TestApp.answer("api.example/mapi/member/pay_fail_report", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        PaymentFlow.handlePayType(main, "alipay_sdk=token-P4", "P4", 1);
        TestApp.waitFor(() -> TestApp.requests("/mapi/member/pay_fail_report").size() == reports.size() + 1);
        TestApp.idle();
        assertEquals(3, outcomes.size());
    }
}
