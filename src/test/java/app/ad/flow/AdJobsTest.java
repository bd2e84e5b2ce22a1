package app.ad.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.mediation.adapter.AdClickListener;
import app.ad.flow.util.AdConfig;
import app.ads.interstitial.InterstitialManager;
import app.dialog.SingleRewardDialog;
import app.global.ActionCheckUtil;
import app.prize.state.RewardDialogs;
import cn.lanlelin.adunion.data.RewardInfo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import cn.pribebex.dailyexpress.ui.activity.SplashActivity;
import core.base.ad.ExpressAdHelper;
import server.BackendServer;

/**
 * Mediation by league, splash kp001, reward video, interstitial cp002, feed ad
 * tp011 in a dialog; the flows come from the stand-in's mapi/adunion/*_flow answers. The ad state
 * (cached ads, platform config) lives in singletons that outlast a test, so a test that needs an
 * ad of its own answer plays once to use up what is cached.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private static final String FLOW = "api.example/mapi/adunion/";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws Exception {
        TestApp.idle();
        TestApp.resetAnswers();
        AdConfig.enabled = true;
        AdConfig.rewardConfirmEnabled = false;
    }

    /** The waterfall skips Pangle (no video adapter) for Kuaishou; full-screen GroMore plays. */
    @Test
    public void mediationPicksAdapterByLeague() throws Exception {
        MainActivity main = TestApp.startApp();
        answerFlow("reward_video_flow", 5, "{\"leagueType\":1,\"leagueCodeId\":\"1001\"},{\"leagueType\":7,\"leagueCodeId\":\"7001\"}");
        play(main, "sp001");
        BackendServer.clearRequests();
        assertEquals("sp001", play(main, "sp001"));
        assertEquals(1, shown("code_id=7001&league_type=7&ad_type=5&slot_id=sp001"));
        assertEquals(0, TestApp.requests("/mapi/adunion/report").stream().filter(r -> r.query().contains("code_id=1001")).count());

        answerFlow("full_video_flow", 4, "{\"leagueType\":6,\"leagueCodeId\":\"4006\"}");
        playFull(main);
        BackendServer.clearRequests();
        assertEquals("huawei_full_screen", playFull(main));
        assertEquals(1, shown("code_id=4006&league_type=6&ad_type=4&slot_id=huawei_full_screen"));
    }

    /** The launcher shows the TopOn splash kp001, it dismisses, and MainActivity opens. */
    @Test
    public void splashShowsThenHandsOverToMain() {
        BackendServer.clearRequests();
        SplashActivity splash = startSplash();
        assertTrue(TestApp.screenText(splash.findViewById(R.id.splash_container)).contains("AD"));
        TestApp.waitFor(() -> shown("league_type=8&ad_type=1&slot_id=kp001") == 1);
        assertFalse(splash.findViewById(R.id.tv_skip).isShown());
        TestApp.startNext(splash, MainActivity.class);
    }

    /** Splash branches: GDT draws its countdown; no loader, a failed or empty flow or ads off still open main. */
    @Test
    public void splashBranchesStillOpenMain() throws Exception {
        TestApp.answer(FLOW + "splash_flow", "{\"code\":200,\"data\":{\"adType\":1,\"leagueType\":2,\"leagueCodeId\":\"2001\"}}");
        SplashActivity splash = startSplash();
        assertTrue(TestApp.screenText(splash).contains("点击跳过"));

        TestApp.answer(FLOW + "splash_flow", "{\"code\":200,\"data\":{\"adType\":1,\"leagueType\":7,\"leagueCodeId\":\"7001\"}}");
        assertEquals(0, ((ViewGroup) startSplash().findViewById(R.id.splash_container)).getChildCount());
        TestApp.answer(FLOW + "splash_flow", "{\"code\":500,\"msg\":\"error\"}");
        assertEquals(0, ((ViewGroup) startSplash().findViewById(R.id.splash_container)).getChildCount());
        TestApp.answer(FLOW + "splash_flow", "{\"code\":200}");
        assertEquals(0, ((ViewGroup) startSplash().findViewById(R.id.splash_container)).getChildCount());

        AdConfig.enabled = false;
        BackendServer.clearRequests();
        startSplash();
        assertTrue(TestApp.requests("/mapi/adunion/splash_flow").isEmpty());
    }

    /** The sp001 reward video plays on the SDK stand-in (TopOn unless an earlier flow left another ad cached). */
    @Test
    public void rewardVideoReachesCaller() {
        MainActivity main = TestApp.startApp();
        BackendServer.clearRequests();
        assertEquals("sp001", play(main, "sp001"));
        assertEquals(1, shown("ad_type=5&slot_id=sp001"));
    }

    /** Reward rules: a confirmed TopOn reward hands a bill; failed or exhausted flows fail; ads off reward free. */
    @Test
    public void rewardRulesAndErrors() throws Exception {
        MainActivity main = TestApp.startApp();
        play(main, "sp001");
        AdConfig.rewardConfirmEnabled = true;
        RewardInfo bill = (RewardInfo) play(main, "sp001");
        assertEquals("sp001", bill.adKey);
        assertFalse(bill.transId.isEmpty());
        AdConfig.rewardConfirmEnabled = false;

        TestApp.answer(FLOW + "reward_video_flow", "{\"code\":500,\"msg\":\"error\"}");
        play(main, "sp001");
        assertTrue(play(main, "sp001") instanceof ResponseBean);
        answerFlow("reward_video_flow", 5, "{\"leagueType\":1,\"leagueCodeId\":\"1001\"}");
        assertTrue(play(main, "sp001") instanceof ResponseBean);

        AdConfig.enabled = false;
        BackendServer.clearRequests();
        assertEquals("sp002", play(main, "sp002"));
        assertTrue(TestApp.requests("/mapi/adunion/reward_video_flow").isEmpty());
    }

    /** The day's watch limit: a toast, and the caller fails without an ad. */
    @Test
    public void rewardWatchLimitReached() throws Exception {
        String user = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.example/mapi/userinfo/get_use_info.json")), "UTF-8");
        TestApp.answer("api.example/mapi/userinfo/get_use_info", user.replace("\"dayVideoNumNow\": 3", "\"dayVideoNumNow\": 50"));
        MainActivity main = TestApp.startApp();
        BackendServer.clearRequests();
        assertEquals("error", play(main, "sp001"));
        assertEquals(main.getString(R.string.watch_ad_limited), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown("slot_id=sp001"));
    }

    /** The wish page's reward preview shows interstitial cp002; it closes and the next is preloaded. */
    @Test
    public void interstitialShowsAndCloses() {
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.view_tab2).performClick();
        // MainActivity preloads it at start (AdConfig.init, once a process)
        InterstitialManager.getInstance().ensurePreloaded(main);
        TestApp.idle();
        BackendServer.clearRequests();
        main.findViewById(R.id.view_preview).performClick();
        TestApp.waitFor(() -> shown("league_type=8&ad_type=6&slot_id=cp002") == 1);
        TestApp.waitFor(() -> !TestApp.requests("/mapi/adunion/interstitial_flow").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestApp.idle();
        assertEquals("cp002", showInterstitial(main));
    }

    /** Interstitial rules: only TopOn loads one, others fail the caller; ads off succeed at once. */
    @Test
    public void interstitialOtherLeaguesFail() throws Exception {
        MainActivity main = TestApp.startApp();
        TestApp.answer(FLOW + "interstitial_flow", "{\"code\":200,\"data\":{\"adType\":6,\"leagueType\":6,\"leagueCodeId\":\"6006\"}}");
        showInterstitial(main);
        BackendServer.clearRequests();
        assertTrue(showInterstitial(main) instanceof ResponseBean);
        assertTrue(showInterstitial(main) instanceof ResponseBean);
        assertEquals(0, shown("slot_id=cp002"));

        AdConfig.enabled = false;
        assertEquals("cp002", showInterstitial(main));
    }

    /** A watched wish-ticket ad ends in the reward dialog, whose express_container shows tp011; a reload replaces it. */
    @Test
    public void feedAdFillsRewardDialog() {
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.view_tab2).performClick();
        TestApp.idle();
        BackendServer.clearRequests();
        main.findViewById(R.id.iv_increase_count).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleRewardDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View container = dialog.findViewById(R.id.express_container);
        TestApp.waitFor(() -> TestApp.screenText(container).contains("AD"));
        TestApp.waitFor(() -> shown("league_type=8&ad_type=3&slot_id=tp011") == 1);
        assertEquals(1, shown("ad_type=5&slot_id=sp014"));
        assertTrue(TestApp.requests("/mapi/adunion/feed_flow").get(0).query().contains("ad_key=tp011"));

        // loaded again into the same container, as a page's own feed is, the new ad replaces the old
        ExpressAdHelper feed = new ExpressAdHelper();
        FrameLayout box = new FrameLayout(main);
        for (int shows = 2; shows <= 3; shows++) {
            feed.load(main, box, "tp011");
            long expected = shows;
            TestApp.waitFor(() -> shown("league_type=8&ad_type=3&slot_id=tp011") == expected);
        }
        assertEquals(1, box.getChildCount());
    }

    /** Feed rules: a failed flow or a league without a banner leaves the dialog up without an ad. */
    @Test
    public void feedAdErrorsLeaveDialogWithoutAd() throws Exception {
        MainActivity main = TestApp.startApp();
        for (String flow : new String[]{"{\"code\":500,\"msg\":\"error\"}",
                "{\"code\":200,\"data\":{\"adType\":3,\"leagueType\":3,\"leagueCodeId\":\"3003\"}}"}) {
            TestApp.answer(FLOW + "feed_flow", flow);
            CommonRewardVo reward = new Gson().fromJson("{\"rewardVos\":[{\"rewardKey\":\"crystal\",\"rewardName\":\"水晶\",\"rewardNum\":5}]}", CommonRewardVo.class);
            RewardDialogs.showReward(main, "tp011", reward, null);
            TestApp.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing() && TestApp.screenText(dialog.getWindow().getDecorView()).contains("水晶"));
            assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.express_container)).getChildCount());
            dialog.dismiss();
        }
    }

    private static SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(splash::isFinishing);
        return splash;
    }

    private static void answerFlow(String action, int adType, String items) throws Exception {
        TestApp.answer(FLOW + action, "{\"code\":200,\"data\":{\"policyId\":\"p1\",\"adType\":" + adType + ",\"priceDetailList\":[" + items + "]}}");
    }

    /** Show reports (event 3) whose query holds the given parameters. */
    private static long shown(String params) {
        return TestApp.requests("/mapi/adunion/report").stream()
                .filter(r -> r.query().contains(params) && r.query().contains("&event=3&")).count();
    }

    /** What the caller of playAdVideo hears first ("error" for a null bean), once the next load ran. */
    private static Object play(Activity activity, String adKey) {
        List<Object> got = new ArrayList<>();
        ActionCheckUtil.playAdVideo(activity, adKey, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                got.add(o);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                got.add(bean == null ? "error" : bean);
            }
        });
        TestApp.waitFor(() -> !got.isEmpty());
        TestApp.idle();
        return got.get(0);
    }

    private static Object playFull(Activity activity) {
        List<Object> got = new ArrayList<>();
        TTAdSdkUtil.playFullVideoAd(activity, "huawei_full_screen", new AdClickListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdReport(Map<?, ?> report) {
            }

            @Override
            public void onSuccessResponse(Object o) {
                got.add(o);
            }

            @Override
            public void onErrorResponse(cn.lanlelin.adlibrary.custom.http.ResponseBean bean) {
                got.add(bean);
            }
        });
        TestApp.waitFor(() -> !got.isEmpty());
        TestApp.idle();
        return got.get(0);
    }

    private static Object showInterstitial(Activity activity) {
        List<Object> got = new ArrayList<>();
        ActionCheckUtil.showInterstitialAd(activity, "cp002", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                got.add(o);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                got.add(bean);
            }
        });
        TestApp.waitFor(() -> !got.isEmpty());
        TestApp.idle();
        return got.get(0);
    }
}
