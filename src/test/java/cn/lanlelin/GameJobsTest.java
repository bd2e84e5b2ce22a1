package cn.lanlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import app.ad.flow.util.AdConfig;
import app.dialog.SingleRewardDialog;
import app.global.AdCountdownManager;
import app.ui.dialog2.ClockInRewardDialog;
import app.ui.dialog2.CompositeProgressDialog;
import app.ui.dialog2.FishGameRewardDialog;
import app.ui.dialog2.TomorrowRewardDialog;
import cn.lanlelin.draw.activity.DebrisRecordActivity;
import cn.lanlelin.draw.activity.LuckyDrawActivity;
import cn.lanlelin.pool.activity.PrizePoolActivity;
import cn.lanlelin.pool.activity.PrizePoolRankActivity;
import cn.lanlelin.puzzle.activity.PuzzleCompleteActivity;
import cn.lanlelin.puzzle.activity.PuzzleGameActivity;
import cn.lanlelin.puzzle.activity.PuzzleRankActivity;
import cn.lanlelin.puzzle.adapter.PuzzleDebrisAdapter;
import cn.lanlelin.puzzle.model.PuzzleImageDebrisInfo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.ActivityCommentsActivity;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import core.base.puzzle.dialog.PuzzleRewardDialog;
import core.base.puzzle.dialog.StrengthIncreaseDialog;
import core.base.puzzle.manager.PuzzleManager;
import server.BackendServer;

/**
 * The games tab's entrances: puzzle (swaps, strength, finishing a level, direct pass, rank and
 * complete pages), prize pool dice and its rank page, lucky draw (prizes and composite
 * progress, 7-day clock-in, timed draws, show order, fragment log).
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A fresh start: the levels the puzzle keeps in memory go with the process. */
    @Before
    public void freshStart() throws ReflectiveOperationException {
        BackendServer.clearRequests();
        Field levels = PuzzleManager.class.getDeclaredField("instance");
        levels.setAccessible(true);
        levels.set(null, null);
    }

    @After
    public void reset() throws IOException {
        AdConfig.enabled = true;
        TestApp.resetAnswers();
    }

    /** Taps a games-tab entrance and returns the page it opens. */
    private static <T extends Activity> T open(int entrance, Class<T> page) {
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.view_tab3).performClick();
        // The tab's 5-second resource popup would come up on the main page behind the game.
        AdCountdownManager.getInstance().timer.cancel();
        TestApp.idle();
        main.findViewById(entrance).performClick();
        return TestApp.startNext(main, page);
    }

    /** The puzzle, once its pieces and the account are shown. */
    private static PuzzleGameActivity openPuzzle() {
        PuzzleGameActivity game = open(R.id.iv_entrance_1, PuzzleGameActivity.class);
        RecyclerView grid = game.findViewById(R.id.rv_puzzle);
        TestApp.waitFor(() -> grid.getChildCount() == 12 && game.findViewById(R.id.tv_operation).isEnabled());
        return game;
    }

    /** The lucky draw page once its prizes, clock-in days and show order are shown. */
    private static LuckyDrawActivity openLuckyDraw() {
        LuckyDrawActivity lucky = open(R.id.iv_entrance_3, LuckyDrawActivity.class);
        TestApp.waitFor(() -> cell(lucky, R.id.rv_prize, 2) != null && TestApp.screenText(lucky).contains("碎片合成的保温杯到了")
                && lucky.findViewById(R.id.tv_receive_1).getVisibility() == View.GONE
                && lucky.findViewById(R.id.tv_receive_3).getVisibility() == View.VISIBLE);
        return lucky;
    }

    /** {cell holding a misplaced piece, the piece's own cell}, or null when the picture is whole. */
    private static int[] nextSwap(PuzzleGameActivity game) {
        RecyclerView grid = game.findViewById(R.id.rv_puzzle);
        List<PuzzleImageDebrisInfo> pieces = ((PuzzleDebrisAdapter) grid.getAdapter()).getDataHolder().b();
        for (int i = 0; i < pieces.size(); i++) {
            for (int j = i + 1; j < pieces.size() && pieces.get(i).getIndex() != i; j++) {
                if (pieces.get(j).getIndex() == i) {
                    return new int[]{j, i};
                }
            }
        }
        return null;
    }

    private static View cell(Activity page, int list, int index) {
        return ((RecyclerView) page.findViewById(list)).getChildAt(index);
    }

    private static void tap(PuzzleGameActivity game, int index) {
        cell(game, R.id.rv_puzzle, index).performClick();
    }

    /** Taps pairs of cells until the picture is whole; returns the number of swaps. */
    private static int solve(PuzzleGameActivity game) {
        int swaps = 0;
        for (int[] pair = nextSwap(game); pair != null && swaps < 12; pair = nextSwap(game), swaps++) {
            tap(game, pair[0]);
            tap(game, pair[1]);
        }
        return swaps;
    }

    private static String dialogText() {
        Dialog dialog = getLatestDialog();
        return dialog.isShowing() ? TestApp.screenText(dialog.getWindow().getDecorView()) : "";
    }

    private static String strength(PuzzleGameActivity game) {
        return ((TextView) game.findViewById(R.id.tv_strength)).getText().toString();
    }

    private static long shown(Class<? extends Dialog> type) {
        return getShownDialogs().stream().filter(type::isInstance).count();
    }

    /** A global info with one game: the games tab shows the missing entrances as placeholders that open nothing. */
    @Test
    public void aShortGameListShowsPlaceholders() throws IOException {
        String info = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.example/mapi/global/get_global_info.json")), "UTF-8");
        TestApp.answer("api.example/mapi/global/get_global_info", info.replaceAll("(?s),\\s*\\{\\s*\"type\": 2.*?\\]", "]"));
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.view_tab3).performClick();
        TestApp.idle();
        ImageView third = main.findViewById(R.id.iv_entrance_3);
        assertEquals(ImageView.ScaleType.FIT_XY, third.getScaleType());
        shadowOf(main).clearNextStartedActivities();
        third.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void solvingALevelRewardsItAndOpensTheCompletePage() {
        PuzzleGameActivity game = openPuzzle();
        assertTrue(TestApp.screenText(game).contains("第1关"));
        int swaps = solve(game);
        TestApp.waitFor(() -> getLatestDialog() instanceof PuzzleRewardDialog);
        TestApp.waitFor(() -> TestApp.requests("/mapi/puzzle/toggle_debris").size() == swaps);
        TestApp.idle();
        assertEquals(String.valueOf(30 - swaps), strength(game));
        assertEquals(1, TestApp.requests("/mapi/puzzle/submit_completion").size());
        assertEquals(1, TestApp.requests("/mapi/common/aiming").stream().filter(r -> r.body().contains("\"id\":1,")).count());
        getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.waitFor(() -> dialogText().contains("魔法值\nx10"));
        getLatestDialog().dismiss();
        TestApp.waitFor(() -> dialogText().contains("经验\nx5"));
        getLatestDialog().dismiss();
        TestApp.waitFor(game::isFinishing);

        PuzzleCompleteActivity done = TestApp.startNext(game, PuzzleCompleteActivity.class);
        assertNotNull(((ImageView) done.findViewById(R.id.iv_image)).getDrawable());
        Uri saved = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(done.getContentResolver()).registerOutputStream(saved, gallery);
        done.findViewById(R.id.view_save_image).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);
        done.findViewById(R.id.view_next_level).performClick();
        PuzzleGameActivity next = TestApp.startNext(done, PuzzleGameActivity.class);
        TestApp.waitFor(() -> TestApp.screenText(next).contains("第2关"));
    }

    @Test
    public void aFailedSubmitOffersTryAgain() throws IOException {
        TestApp.answer("api.example/mapi/puzzle/submit_completion", "{\"code\":500,\"msg\":\"busy\"}");
        PuzzleGameActivity game = openPuzzle();
        solve(game);
        View tryAgain = game.findViewById(R.id.tv_try_again);
        TestApp.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        TestApp.resetAnswers();
        tryAgain.performClick();
        TestApp.waitFor(() -> getLatestDialog() instanceof PuzzleRewardDialog);
        assertEquals(View.INVISIBLE, tryAgain.getVisibility());
    }

    @Test
    public void withoutStrengthASwapAsksForAVideoAndAdsOffGiveItOnce() throws IOException {
        TestApp.answer("api.example/mapi/puzzle/get_account_info", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"healthNum\":0,"
                + "\"consumeHealthNum\":1,\"directReceiveNum\":0,\"directReceiveLimit\":3,\"increaseStrengthNum\":0,\"increaseStrengthLimit\":5}}");
        PuzzleGameActivity game = openPuzzle();
        int[] pair = nextSwap(game);
        tap(game, pair[0]);
        tap(game, pair[1]);
        assertTrue(getLatestDialog() instanceof StrengthIncreaseDialog);
        getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.waitFor(() -> "5".equals(strength(game)));
        tap(game, pair[1]);
        TestApp.waitFor(() -> "4".equals(strength(game)));
        assertEquals(1, TestApp.requests("/mapi/puzzle/toggle_debris").size());

        AdConfig.enabled = false;
        int dialogs = getShownDialogs().size();
        game.findViewById(R.id.tv_increase_strength).performClick();
        TestApp.waitFor(() -> "9".equals(strength(game)));
        TestApp.idle();
        assertEquals(2, TestApp.requests("/mapi/puzzle/increase_strength").size());
        assertFalse(getShownDialogs().subList(dialogs, getShownDialogs().size())
                .stream().anyMatch(d -> d instanceof StrengthIncreaseDialog));
    }

    @Test
    public void rankPageDirectPassAndLeavingAsksFirst() {
        PuzzleGameActivity game = openPuzzle();
        game.findViewById(R.id.tv_nav_right).performClick();
        PuzzleRankActivity rank = TestApp.startNext(game, PuzzleRankActivity.class);
        TestApp.waitFor(() -> rank.getAdapter().getItemCount() == 3);
        String ranks = TestApp.screenText(rank);
        assertTrue(ranks.contains("拼图达人\n通关 12 关"));
        assertTrue(ranks.contains("我\n今日通关3关"));

        game.findViewById(R.id.tv_operation).performClick();
        TestApp.waitFor(() -> getLatestDialog() instanceof PuzzleRewardDialog);
        assertEquals(1, TestApp.requests("/mapi/puzzle/direct_receive").size());
        assertTrue(TestApp.screenText(game).contains("x2"));
        getLatestDialog().dismiss();

        game.onBackPressed();
        assertTrue(dialogText().contains("当前进度不会保存"));
        assertFalse(game.isFinishing());
        getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theDiceWalksTheBoardToThePrizeAndTheRankPageOpens() {
        PrizePoolActivity pool = open(R.id.iv_entrance_2, PrizePoolActivity.class);
        TestApp.waitFor(() -> pool.jackpotInfo != null);
        String screen = TestApp.screenText(pool);
        assertTrue(screen.contains("体力\n 50 "));
        assertTrue(screen.contains("消耗10体力"));
        pool.viewHolder.drawOnceView.performClick();
        TestApp.waitFor(() -> pool.drawing);
        pool.onBackPressed();
        assertFalse(pool.isFinishing());
        // A second tap while the dice runs asks for no second draw.
        pool.viewHolder.drawOnceView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.waitFor(() -> getLatestDialog() instanceof SingleRewardDialog);
        assertFalse(pool.drawing);
        Dialog prize = getLatestDialog();
        assertTrue(TestApp.screenText(prize.getWindow().getDecorView()).contains("幸运卡 x5"));
        assertEquals(1, TestApp.requests("/mapi/jackpot/draw").size());

        pool.viewHolder.rankView.performClick();
        PrizePoolRankActivity rank = TestApp.startNext(pool, PrizePoolRankActivity.class);
        TestApp.waitFor(() -> TestApp.screenText(rank).contains("拼图达人\n通关 30 关"));
        assertTrue(TestApp.screenText(rank).contains("未上榜\n我\n通关 2 关"));
    }

    @Test
    public void shortOfStrengthAVideoTopsItUpAndRollsAFailedRollStopsCleanly() throws IOException {
        TestApp.answer("api.example/mapi/jackpot/jackpot_info", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"haveNum\":5,"
                + "\"joinOneJackpotCost\":10,\"watchVideoRewardNum\":20,\"totalVal\":1,\"prizeList\":[]}}");
        TestApp.answer("api.example/mapi/jackpot/draw", "{\"code\":500,\"msg\":\"busy\"}");
        PrizePoolActivity pool = open(R.id.iv_entrance_2, PrizePoolActivity.class);
        TestApp.waitFor(() -> pool.jackpotInfo != null);
        pool.viewHolder.diceView.performClick();
        TestApp.waitFor(() -> TestApp.requests("/mapi/jackpot/draw").size() == 1);
        assertEquals(1, TestApp.requests("/mapi/jackpot/upgrade_info").size());
        assertTrue(TestApp.screenText(pool).contains("体力\n 25 "));
        TestApp.idle();
        assertFalse(getLatestDialog() instanceof SingleRewardDialog);
        pool.onBackPressed();
        assertTrue(pool.isFinishing());
    }

    @Test
    public void aCompletePrizeGainsProgressByVideoAndTheLogListsFragments() {
        LuckyDrawActivity lucky = openLuckyDraw();
        assertTrue(TestApp.screenText(cell(lucky, R.id.rv_prize, 0)).contains("杯子\n可合成"));
        cell(lucky, R.id.rv_prize, 0).performClick();
        TestApp.waitFor(() -> dialogText().contains("保温杯\n45%"));
        getLatestDialog().findViewById(R.id.iv_operation).performClick();
        TestApp.waitFor(() -> getLatestDialog() instanceof CompositeProgressDialog);
        assertTrue(dialogText().contains("+2.5%"));
        assertTrue(TestApp.requests("/mapi/common/watch_video_v2").get(0).body().contains("16"));

        lucky.findViewById(R.id.iv_show_more).performClick();
        TestApp.startNext(lucky, ActivityCommentsActivity.class);
        lucky.findViewById(R.id.iv_debris_detail).performClick();
        DebrisRecordActivity log = TestApp.startNext(lucky, DebrisRecordActivity.class);
        TestApp.waitFor(() -> TestApp.screenText(log).contains("保温杯碎片"));
        assertTrue(TestApp.screenText(log).contains("限时抽奖\n2024-05-07 21:00:00\n蓝牙耳机碎片\n+2"));
    }

    @Test
    public void shortOfFragmentsOrOverTheDailyLimitNothingIsComposed() throws IOException {
        TestApp.answer("api.example/mapi/prize/progress/get_info", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"progress\":45.5,\"upProgress\":2.5,\"isTodayCompositeLimited\":1}}");
        LuckyDrawActivity lucky = openLuckyDraw();
        cell(lucky, R.id.rv_prize, 1).performClick();
        assertTrue(dialogText().contains("碎片数量不足"));
        getLatestDialog().dismiss();
        cell(lucky, R.id.rv_prize, 0).performClick();
        TestApp.waitFor(() -> dialogText().contains("45%"));
        getLatestDialog().findViewById(R.id.iv_operation).performClick();
        assertTrue(dialogText().contains("今日合成已达上限"));
        TestApp.idle();
        assertEquals(0, TestApp.requests("/mapi/common/watch_video_v2").size());
    }

    @Test
    public void clockInOncePerDayForFragments() {
        LuckyDrawActivity lucky = openLuckyDraw();
        assertEquals(View.GONE, lucky.findViewById(R.id.tv_receive_2).getVisibility());
        assertTrue(TestApp.screenText(lucky).contains("已打卡2天"));
        lucky.findViewById(R.id.tv_receive_3).performClick();
        TestApp.waitFor(() -> getLatestDialog() instanceof ClockInRewardDialog);
        assertTrue(dialogText().contains("碎片 x1"));
        assertTrue(TestApp.requests("/mapi/common/watch_video_v2").get(0).body().contains("17"));
        TestApp.waitFor(() -> TestApp.screenText(lucky).contains("已打卡3天")
                && lucky.findViewById(R.id.tv_receive_4).getVisibility() == View.VISIBLE);
        lucky.findViewById(R.id.tv_receive_4).performClick();
        assertTrue(getLatestDialog() instanceof TomorrowRewardDialog);
        assertEquals(1, TestApp.requests("/mapi/prize/click/in/receive_clock_in_reward").size());
    }

    @Test
    public void timedDrawsRunTheFishAndVideosBuyRunsUpToTheDailyLimit() throws IOException {
        TestApp.answer("api.example/mapi/prize/timing_join", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"timingNum\":0,"
                + "\"rewardVos\":[{\"rewardKey\":\"debris\",\"rewardName\":\"碎片\",\"rewardNum\":2}]}}");
        TestApp.answer("api.example/mapi/prize/receive_timing_num", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"timingNum\":1,\"timingVideoNum\":5}}");
        LuckyDrawActivity lucky = openLuckyDraw();
        View operation = lucky.findViewById(R.id.iv_operation);
        operation.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestApp.waitFor(() -> shown(FishGameRewardDialog.class) == 1);
        assertTrue(TestApp.requests("/mapi/prize/timing_join").get(0).body().contains("timingVal"));
        assertEquals(0, TestApp.requests("/mapi/prize/receive_timing_num").size());

        operation.performClick();
        TestApp.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestApp.requests("/mapi/common/watch_video_v2").get(0).body().contains("15"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestApp.waitFor(() -> shown(FishGameRewardDialog.class) == 2);

        operation.performClick();
        assertEquals("今日获取次数已用完", ShadowToast.getTextOfLatestToast());
        TestApp.idle();
        assertEquals(1, TestApp.requests("/mapi/prize/receive_timing_num").size());
    }
}
