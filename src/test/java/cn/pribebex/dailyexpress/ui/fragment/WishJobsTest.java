package cn.pribebex.dailyexpress.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.dialog.CommitInfoDialog;
import app.wish.dialog.BigRewardDialog;
import app.wish.state.WishState;
import cn.lanlelin.wish_draw.activity.ExpressOpenDrawActivity;
import cn.lanlelin.wish_draw.activity.WishDrawOpenAnimActivity;
import cn.lanlelin.wish_draw.activity.WishDrawRewardActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.InviteActivity;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import cn.pribebex.dailyexpress.ui.activity.TestActivity;
import server.BackendServer;

/**
 * Wish draw tab (draw, out of tickets, preview, rules, winners, open and reveal pages, reward
 * page) and big-reward pools, from the wish tab of the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class WishJobsTest {
    private static final String ACCOUNT = "api.service.example/mapi/wish/get_account_wish_info_v2";
    private MainActivity main;
    private IntentForResult drawn;

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Before
    public void clear() {
        BackendServer.clearRequests();
    }

    @After
    public void reset() throws IOException {
        TestApp.resetAnswers();
    }

    /** The wish tab once it shows the prize previews and the given ticket count. */
    private WishDrawFragment openWishTab(String count) {
        main = TestApp.startApp();
        main.findViewById(R.id.view_tab2).performClick();
        WishDrawFragment wish = (WishDrawFragment) main.getFragment(1);
        TestApp.waitFor(() -> TestApp.screenText(wish.getView()).contains("94%") && count.contentEquals(wish.views.countText.getText()));
        return wish;
    }

    private static String dialogText() {
        Dialog dialog = getLatestDialog();
        return dialog.isShowing() ? TestApp.screenText(dialog.getWindow().getDecorView()) : "";
    }

    private static BigRewardDialog openBigReward(WishDrawFragment wish) {
        wish.views.bigRewardImage.performClick();
        TestApp.waitFor(() -> dialogText().startsWith("保温杯\n蓝牙耳机\n幸运卡\n"));
        return (BigRewardDialog) getLatestDialog();
    }

    /** Draws, waits out the box page (the user does not draw on it) and returns it. */
    private ExpressOpenDrawActivity drawAndOpenBox(WishDrawFragment wish) {
        wish.views.cardDrawImage.performClick();
        TestApp.waitFor(() -> shadowOf(main).getNextStartedActivity() != null);
        drawn = shadowOf(main).getNextStartedActivityForResult();
        ExpressOpenDrawActivity box = Robolectric.buildActivity(ExpressOpenDrawActivity.class, drawn.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return box;
    }

    @Test
    public void rulesPreviewWinnersThenADrawOpensTheBoxAndOffersThePools() {
        WishDrawFragment wish = openWishTab("3张");
        wish.views.ruleIcon.performClick();
        assertTrue(dialogText().contains("每次开启消耗 1 张心愿券"));
        wish.views.previewView.performClick();
        RecyclerView previews = getLatestDialog().findViewById(R.id.rv_content);
        assertEquals(3, previews.getAdapter().getItemCount());
        TestApp.waitFor(() -> wish.rewardShowList != null);
        wish.views.rewardShowImage.performClick();
        TestApp.waitFor(() -> dialogText().contains("阿杰\n蓝牙耳机 x1"));
        getLatestDialog().dismiss();
        ExpressOpenDrawActivity box = drawAndOpenBox(wish);
        assertEquals(1, TestApp.requests("/mapi/wish/draw_card_v14").size());
        assertEquals("2张", wish.views.countText.getText().toString());
        TestApp.waitFor(box::isFinishing);
        shadowOf(main).receiveResult(drawn.intent, shadowOf(box).getResultCode(), null);
        TestApp.waitFor(() -> getLatestDialog() instanceof BigRewardDialog);
        TestApp.waitFor(() -> dialogText().startsWith("保温杯\n蓝牙耳机\n幸运卡\n"));
    }

    @Test
    public void otherRewardsAreRevealedBeforeTheBoxCloses() throws IOException {
        TestApp.answer("api.service.example/mapi/wish/draw_card_v14", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"rewardVos\":[{\"rewardKey\":\"crystal\",\"rewardName\":\"金币\",\"rewardNum\":300}]}}");
        WishDrawFragment wish = openWishTab("3张");
        ExpressOpenDrawActivity box = drawAndOpenBox(wish);
        TestApp.waitFor(() -> shadowOf(box).getNextStartedActivity() != null);
        IntentForResult reveal = shadowOf(box).getNextStartedActivityForResult();
        assertEquals(257, reveal.requestCode);
        WishDrawOpenAnimActivity page = Robolectric.buildActivity(WishDrawOpenAnimActivity.class, reveal.intent).setup().get();
        TestApp.idle();
        assertTrue(TestApp.screenText(page).contains("金币\nx300"));
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.views.openReceiveView.performClick();
        shadowOf(box).receiveResult(reveal.intent, shadowOf(page).getResultCode(), null);
        assertTrue(box.isFinishing());
        shadowOf(main).receiveResult(drawn.intent, shadowOf(box).getResultCode(), null);
        TestApp.idle();
        assertFalse(getLatestDialog() instanceof BigRewardDialog);
    }

    @Test
    public void outOfTicketsAVideoGivesATicketThatDraws() throws IOException {
        TestApp.answer(ACCOUNT, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"ticketNum\":0,\"drawPoolInfoList\":[]}}");
        WishDrawFragment wish = openWishTab("0张");
        wish.views.bigRewardImage.performClick();
        assertEquals("暂无大奖", ShadowToast.getTextOfLatestToast());
        wish.views.cardDrawImage.performClick();
        assertTrue(dialogText().contains("许愿券不足"));
        getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.waitFor(() -> "1张".contentEquals(wish.views.countText.getText()));
        assertEquals(1, TestApp.requests("/mapi/wish/increase_ticket").size());
        assertEquals(0, TestApp.requests("/draw_card_v14").size());
        wish.views.cardDrawImage.performClick();
        TestApp.waitFor(() -> TestApp.requests("/draw_card_v14").size() == 1);
    }

    @Test
    public void testPageShowsTheWishRewardPage() {
        TestApp.startApp();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_wish_draw_reward).performClick();
        WishDrawRewardActivity page = TestApp.startNext(test, WishDrawRewardActivity.class);
        assertTrue(TestApp.screenText(page).contains("金币"));
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.iv_receive).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bigRewardIconDrawsTheLuckyCardPoolOnceTheServerAnswers() throws IOException {
        WishDrawFragment wish = openWishTab("3张");
        BigRewardDialog big = openBigReward(wish);
        big.tabThird.performClick();
        TestApp.answer("api.example/mapi/wish/draw_lucky_card", "{\"code\":500,\"msg\":\"busy\"}");
        big.operationButton.performClick();
        TestApp.waitFor(() -> TestApp.requests("/mapi/wish/draw_lucky_card").size() == 1);
        TestApp.idle();
        assertTrue(big.isShowing());
        assertEquals(3, WishState.getInstance().getAccountWishInfo().getDrawPoolInfoList().size());
        TestApp.resetAnswers();
        big.operationButton.performClick();
        TestApp.waitFor(() -> !big.isShowing());
        assertTrue(TestApp.requests("/mapi/wish/draw_lucky_card").get(1).body().contains("93"));
        assertTrue(dialogText().contains("x200"));
        assertEquals(2, WishState.getInstance().getAccountWishInfo().getDrawPoolInfoList().size());
    }

    @Test
    public void bigRewardPoolOfAnotherKindDropsTheEarlierDescription() throws IOException {
        TestApp.answer(ACCOUNT, Files.readString(Paths.get("stubs/server/data", ACCOUNT + ".json")).replace("lucky_card", "crystal"));
        BigRewardDialog big = openBigReward(openWishTab("3张"));
        big.tabFirst.performClick();
        assertTrue(big.descText.getText().toString().startsWith("邀请"));
        big.tabThird.performClick();
        assertEquals("", big.descText.getText().toString());
    }

    @Test
    public void bigRewardExchangesAndAsksBeforeLeaving() {
        WishDrawFragment wish = openWishTab("3张");
        BigRewardDialog big = openBigReward(wish);
        big.operationButton.performClick();
        TestApp.waitFor(() -> getLatestDialog() instanceof CommitInfoDialog);
        assertTrue(TestApp.requests("/mapi/wish/exchange_1_6").get(0).body().contains("91"));

        BigRewardDialog leaving = openBigReward(wish);
        leaving.closeButton.performClick();
        assertTrue(dialogText().contains("大奖即将到手"));
        getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(leaving.isShowing());
        assertEquals(InviteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
