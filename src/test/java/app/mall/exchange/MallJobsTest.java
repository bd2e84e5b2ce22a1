package app.mall.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.pribebex.dailyexpress.TestApp.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.Predicate;

import app.core.mall.dialog.MallExchangeDialog;
import app.dialog.CommitInfoDialog;
import app.dialog.CopySuccessDialog;
import app.dialog.ExchangeConfirmDialog;
import app.dialog.JoinMallDialog;
import app.dialog.ResourceAdDialog;
import app.dialog.SingleRewardDialog;
import app.dialog.TipDialog;
import app.duel.dialog.DuelResultDialog;
import app.duel.dialog.ExemptAdVipDialog;
import app.duel.dialog.IntegralRewardDialog;
import app.duel.dialog.MallDuelDialog;
import app.global.EventTracker;
import app.global.UserManager;
import cn.brivirix.web.WebViewActivity;
import cn.lanlelin.bytedance.mall.ui.activity.ByteDanceMallActivity;
import cn.lanlelin.mall.activity.MallDetailActivity;
import cn.lanlelin.mall.activity.SearchActivity;
import cn.lanlelin.spike.activity.SpikeListActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.AddressModifyActivity;
import cn.pribebex.dailyexpress.ui.activity.CombindRecordsActivity;
import cn.pribebex.dailyexpress.ui.activity.FavoritesListActivity;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import cn.pribebex.dailyexpress.ui.activity.TestCPSActivity;
import cn.pribebex.dailyexpress.ui.activity.VipWelfareActivity;
import server.BackendServer;

/**
 * Mall tab, resource-site ads, treasure box, search, join-mall feedback,
 * goods detail, favorites, exchange, duel, ad-free VIP, Douyin CPS mall,
 * exchange records.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private static final String A = "api.example/mapi/";
    private static final String EMPTY = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[]}}";

    @BeforeClass
    public static void server() {
        startServer();
    }

    @Before
    @After
    public void reset() throws Exception {
        resetAnswers();
        BackendServer.clearRequests();
    }

    @Test
    public void mallTabShowsHeaderBannerMarqueeAndCategoryGoods() {
        MainActivity main = startApp();
        String screen = screenText(main);
        assertTrue(screen, screen.contains("5000\n") && screen.contains("推荐\n数码\n生活\n") && screen.contains("保温杯\n包邮\n800\n"));
        assertTrue(screen, screen.matches("(?s).*用户(小王|阿花|老李)兑换了.*"));
        String hotWord = ((TextView) main.findViewById(R.id.tv_search)).getText().toString();
        assertTrue(hotWord, hotWord.matches("保温杯|话费|秒杀"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_resource_banner).getVisibility());
        // the stand-in's user is in duel mode: the duel icon shows instead of the treasure box
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mall_duel_internal).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_treasure_box).getVisibility());
        tap(main.findViewById(R.id.rv_category), "数码");
        assertTrue(last("/mapi/mall/list").contains("\"id\":2"));
    }

    @Test
    public void emptyCategoriesAreFetchedAgainWhenTheTabComesBack() throws Exception {
        answer(A + "mall/config", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"mallCategoryVoList\":[]}}");
        MainActivity main = startApp();
        assertFalse(screenText(main).contains("数码"));
        resetAnswers();
        tap(main.getWindow().getDecorView(), "我的");
        tap(main.getWindow().getDecorView(), "福利");
        assertTrue(screenText(main).contains("推荐\n数码\n生活\n"));
    }

    @Test
    public void resourcePopupShowsOncePerSiteOnTheCurrentMainAndBannerOpensItsLink() {
        MainActivity first = startApp();
        find(first.findViewById(R.id.view_resource_banner), v -> v instanceof ImageView && v.hasOnClickListeners()).performClick();
        assertEquals("https://api.example/h5/activity.html", started(first).getStringExtra("weburl"));
        later(6);
        Dialog popup = latest();
        assertTrue(popup instanceof ResourceAdDialog && popup.isShowing());
        popup.findViewById(R.id.iv_content).performClick();
        assertEquals(WebViewActivity.class.getName(), next(first));
        assertFalse(popup.isShowing());
        // a new main page (as when the first is recreated): the mine tab's popup shows on it
        MainActivity.start(first);
        MainActivity main = startNext(first, MainActivity.class);
        tap(main.getWindow().getDecorView(), "我的");
        later(6);
        popup = latest();
        assertTrue(popup instanceof ResourceAdDialog && popup.isShowing() && popup.getOwnerActivity() == main);
        popup.dismiss();
        tap(main.getWindow().getDecorView(), "福利");
        later(6);
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ResourceAdDialog).count());
    }

    @Test
    public void treasureBoxOpensAfterVideoThenCountsDownAndStopsAtItsLimit() throws Exception {
        noDuel();
        MainActivity main = startApp();
        View box = main.findViewById(R.id.iv_treasure_box);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        idle();
        Dialog dialog = latest();
        assertTrue(text(dialog), text(dialog).contains("今日还可开启4次\n宝箱已可开启"));
        String info = read(A + "treasure/info");
        answer(A + "treasure/info", info.replace("\"isCanReceive\": 1", "\"isCanReceive\": 0").replace("@now+1800000", "@now+65000"));
        dialog.findViewById(R.id.tv_open).performClick();
        waitFor(() -> latest() instanceof SingleRewardDialog);
        assertTrue(text(latest()).contains("x100"));
        assertFalse(dialog.isShowing());
        waitFor(() -> !MallTreasureBox.getInstance().canOpenBox());

        box.performClick();
        idle();
        dialog = latest();
        assertTrue(text(dialog), text(dialog).contains("秒后可开启"));
        BackendServer.clearRequests();
        dialog.findViewById(R.id.tv_open).performClick();
        assertTrue(toast().endsWith("秒后可开启"));
        later(70);
        assertTrue(text(dialog), text(dialog).contains("宝箱已可开启"));

        answer(A + "treasure/info", info.replace("\"todayUnpackNum\": 1", "\"todayUnpackNum\": 5"));
        MallTreasureBox.getInstance().loadTreasureInfo();
        idle();
        dialog.findViewById(R.id.tv_open).performClick();
        idle();
        assertEquals("今日开启次数已用完", toast());
        assertTrue(requests("/mapi/treasure/open").isEmpty());
    }

    @Test
    public void eachExchangeTypeEndsWhereItShould() throws Exception {
        noDuel();
        SearchActivity search = search(startApp());
        exchange(search, "\"magic\":800,\"exchangeType\":1");
        assertTrue(latest() instanceof MallDuelDialog && requests("/mapi/mall/start_battle").size() == 1);
        latest().dismiss();
        exchange(search, "\"magic\":500,\"exchangeType\":2,\"linkUrl\":\"https://api.example/h5/activity.html\"");
        assertEquals("https://api.example/h5/activity.html", started(search).getStringExtra("weburl"));
        exchange(search, "\"magic\":500,\"exchangeType\":3,\"linkUrl\":\"https://api.example/h5/help.html\"");
        Intent browser = started(search);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://api.example/h5/help.html", browser.getDataString());
        exchange(search, "\"magic\":300,\"exchangeType\":4,\"content\":\"确认兑换？\"");
        Dialog confirm = latest();
        assertTrue(confirm instanceof ExchangeConfirmDialog && text(confirm).contains("确认兑换？"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(ByteDanceMallActivity.class.getName(), next(search));
        assertEquals(3, requests("/mapi/mall/exchange").size());
        assertEquals(5000 - 500 - 500 - 300, UserManager.getInstance().getMagicNum());
    }

    @Test
    public void exchangeStopsForGoldLevelAndAddressThenResumesOnceAnAddressIsAdded() throws Exception {
        noDuel();
        answer(A + "address/select_address_list", "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startApp();
        SearchActivity search = search(main);
        exchange(search, "\"magic\":8000,\"exchangeType\":2");
        Dialog dialog = latest();
        assertTrue(dialog instanceof MallExchangeDialog && text(dialog).contains("还差3000金币即可兑换"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> latest() instanceof SingleRewardDialog);
        assertTrue(text(latest()).contains("x300"));
        assertTrue(requests("/mapi/common/watch_video_v2").size() == 1 && requests("/mapi/mall/claim_reward").size() == 1);

        exchange(search, "\"magic\":100,\"level\":3,\"exchangeType\":2");
        dialog = latest();
        assertTrue(dialog instanceof TipDialog && text(dialog).contains("VIP3"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(VipWelfareActivity.class.getName(), next(search));

        exchange(search, "\"magic\":100,\"exchangeType\":2,\"linkUrl\":\"https://api.example/h5/help.html\"");
        dialog = latest();
        assertTrue(dialog instanceof TipDialog && text(dialog).contains("收货地址"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(AddressModifyActivity.class.getName(), next(search));
        assertTrue(requests("/mapi/mall/exchange").isEmpty());
        resetAnswers();
        EventTracker.notifyAddressChanged();
        waitFor(() -> requests("/mapi/mall/exchange").size() == 1);
        assertTrue(last("/mapi/mall/exchange").contains("\"id\":210"));
    }

    @Test
    public void duelIconOpensTheDuelAndAVideoAddsIntegral() throws Exception {
        MainActivity main = startApp();
        // a status answer without data opens nothing
        answer(A + "mall/battle_status", "{\"code\":200,\"msg\":\"ok\"}");
        main.findViewById(R.id.iv_mall_duel_internal).performClick();
        idle();
        assertFalse(latest() instanceof MallDuelDialog);
        resetAnswers();
        main.findViewById(R.id.iv_mall_duel_internal).performClick();
        idle();
        Dialog duel = latest();
        assertTrue(text(duel), duel instanceof MallDuelDialog && text(duel).contains("我\n120\nVS\n对手\n95\n"));
        duel.findViewById(R.id.layout_duel_by_video).performClick();
        waitFor(() -> latest() instanceof IntegralRewardDialog);
        assertTrue(text(latest()).contains("30\n"));
        assertTrue(last("/mapi/common/watch_video_v3").contains("115"));
        // a member with exemptions left skips the video, and the request says so
        answer(A + "mall/battle_status", read(A + "mall/battle_status").replace("\"memberLevel\": 0", "\"memberLevel\": 1"));
        int watched = requests("/mapi/common/watch_video_v3").size();
        main.findViewById(R.id.iv_mall_duel_internal).performClick();
        idle();
        latest().findViewById(R.id.layout_duel_by_video).performClick();
        waitFor(() -> requests("/mapi/common/watch_video_v3").size() > watched);
        assertTrue(last("/mapi/common/watch_video_v3").contains("\"fromService\":true"));
    }

    @Test
    public void duelThatRunsOutOrHasRunOutAsksForItsResultOnce() throws Exception {
        // one that runs out while open, then one whose time ran out before it opened
        for (String end : new String[]{"@nowsec+5", "@nowsec-5"}) {
            answer(A + "mall/battle_status", read(A + "mall/battle_status").replace("@nowsec+3600", end));
            int asked = requests("/mapi/mall/battle_result").size();
            MainActivity main = startApp();
            main.findViewById(R.id.iv_mall_duel_internal).performClick();
            idle();
            Dialog duel = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MallDuelDialog).reduce((a, b) -> b).get();
            later(8);
            assertTrue(text(duel).contains("00\n:\n00\n:\n00\n"));
            assertEquals(end, asked + 1, requests("/mapi/mall/battle_result").size());
            List<Dialog> results = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DuelResultDialog && d.isShowing()).collect(Collectors.toList());
            assertTrue(end, results.size() == 1 && text(results.get(0)).contains("我\n150\nVS"));
            results.get(0).dismiss();
        }
    }

    @Test
    public void adFreeVipNeedsTheClauseAndEndsUnpaid() {
        MainActivity main = startApp();
        main.findViewById(R.id.iv_mall_duel_internal).performClick();
        idle();
        latest().findViewById(R.id.svga_iv_ad_exempt_internal).performClick();
        idle();
        Dialog vip = latest();
        assertTrue(vip instanceof ExemptAdVipDialog && text(vip).contains("年卡\n￥48.0\n季卡\n￥15.0\n月卡\n￥6.0\n￥48.00开通"));
        assertEquals(1, requests("/mapi/member/member_rule").size());
        vip.findViewById(R.id.iv_clause_flag).performClick();
        vip.findViewById(R.id.tv_operation).performClick();
        idle();
        assertEquals("请先阅读并同意会员服务协议", toast());
        assertTrue(requests("/mapi/member/buy_vip_member").isEmpty());
        vip.findViewById(R.id.iv_clause_flag).performClick();
        vip.findViewById(R.id.tv_operation).performClick();
        waitFor(() -> requests("/mapi/member/cancel_pay").size() == 1);
        idle();
        assertTrue(last("/mapi/member/buy_vip_member").contains("\"id\":3"));
        assertEquals("支付已取消", toast());
        assertTrue(vip.isShowing());
    }

    @Test
    public void douyinMallListsProductsAndOpensTheDeeplinkWhenDouyinIsThere() {
        MainActivity main = startApp();
        ByteDanceMallActivity.start(main, "mall_exchange");
        ByteDanceMallActivity mall = startNext(main, ByteDanceMallActivity.class);
        idle();
        assertTrue(screenText(mall).contains("厨房收纳盒\n19.9\n兑换\n便携水杯\n29.9\n"));
        mall.findViewById(R.id.view_click_exchange).performClick();
        idle();
        assertTrue(last("/mapi/cps/product_link").contains("\"source\":\"mall_exchange\""));
        assertEquals("请先安装抖音后再进行抢购", toast());
        assertNull(started(mall));
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(mall.getPackageManager()).installPackage(douyin);
        mall.findViewById(R.id.view_click_exchange).performClick();
        idle();
        assertTrue(started(mall).getDataString().startsWith("snssdk1128://"));

        Activity twin = Robolectric.buildActivity(TestCPSActivity.class).setup().get();
        idle();
        tap(twin.getWindow().getDecorView(), "便携水杯");
        assertEquals(WebViewActivity.class.getName(), next(twin));
    }

    @Test
    public void searchByHotWordOrTextCollectsAndJumpsToSpikeOnItsKeyword() throws Exception {
        SearchActivity search = search(startApp());
        idle();
        assertTrue(screenText(search).contains("热门搜索\n保温杯\n话费\n秒杀\n"));
        tap(search.findViewById(R.id.rv_hot_word), "话费");
        assertTrue(last("/mapi/mall/search").contains("\"tagId\":\"12\""));
        assertEquals(View.GONE, search.binding.hotWordLayout.getVisibility());
        assertTrue(screenText(search).contains("保温杯\n包邮\n800\n收藏\n兑换\n"));
        search.findViewById(R.id.rv_content).findViewById(R.id.tv_collect).performClick();
        idle();
        assertTrue(last("/mapi/mall/collect").contains("\"id\":201"));
        assertTrue(screenText(search).contains("保温杯\n包邮\n800\n已收藏\n"));

        answer(A + "mall/search", EMPTY);
        type(search, "杯子");
        assertTrue(last("/mapi/mall/search").contains("\"keyword\":\"杯子\""));
        assertEquals(View.VISIBLE, search.binding.emptyLayout.getVisibility());
        assertEquals(View.GONE, search.binding.resultList.getVisibility());

        BackendServer.clearRequests();
        type(search, "秒杀");
        assertEquals(SpikeListActivity.class.getName(), next(search));
        assertTrue(requests("/mapi/mall/search").isEmpty());
    }

    @Test
    public void joinMallSendsTextAndPickedPicture() throws Exception {
        SearchActivity search = search(startApp());
        idle();
        search.findViewById(R.id.iv_shop_join_hot_key).performClick();
        idle();
        JoinMallDialog join = (JoinMallDialog) latest();
        ((EditText) join.findViewById(R.id.et_join_content)).setText("我要入驻");
        ((ViewGroup) join.findViewById(R.id.rv_join_pic)).getChildAt(0).performClick();
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(search.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, join.getImagePaths().size());

        answer(A + "file/upload", "{\"code\":500,\"msg\":\"upload failed\"}");
        join.findViewById(R.id.tv_join_commit).performClick();
        waitFor(() -> requests("/mapi/file/upload").size() == 1);
        idle();
        assertTrue(requests("/mapi/userinfo/add_mallfeedback").isEmpty());
        assertTrue(join.isShowing());

        resetAnswers();
        join.findViewById(R.id.tv_join_commit).performClick();
        waitFor(() -> requests("/mapi/userinfo/add_mallfeedback").size() == 1);
        idle();
        assertTrue(last("/mapi/file/upload").contains("filename=\""));
        assertTrue(last("/mapi/userinfo/add_mallfeedback").contains("{\"content\":\"我要入驻\",\"imgs\":\"https://api.example/img/upload_1.png\"}"));
        assertEquals("提交成功，感谢您的反馈", toast());
        assertFalse(join.isShowing());
    }

    @Test
    public void detailShowsTheGoodsAndCountsItsExchange() throws Exception {
        String detail = read(A + "mall/detail");
        answer(A + "mall/detail", detail.replace("\"exchangeType\": 1", "\"exchangeType\": 2")
                .replace("\"linkUrl\": \"\"", "\"linkUrl\": \"https://api.example/h5/activity.html\""));
        SearchActivity search = search(startApp());
        idle();
        type(search, "保温杯");
        tap(search.findViewById(R.id.rv_content), "保温杯");
        MallDetailActivity page = startNext(search, MallDetailActivity.class);
        idle();
        assertTrue(screenText(page).contains("保温杯\n800\n市场价：¥59.9\n已兑换128件\n立即兑换\n"));
        assertTrue(last("/mapi/mall/detail").contains("\"id\":201"));
        page.findViewById(R.id.tv_operation).performClick();
        waitFor(() -> requests("/mapi/mall/exchange").size() == 1);
        idle();
        assertTrue(screenText(page).contains("已兑换129件"));
        assertEquals(WebViewActivity.class.getName(), next(page));
    }

    @Test
    public void favoritesListUncollectsAndLinksBackWhenEmpty() throws Exception {
        MainActivity main = startApp();
        tap(main.getWindow().getDecorView(), "我的");
        main.findViewById(R.id.tv_favorites).performClick();
        FavoritesListActivity favorites = startNext(main, FavoritesListActivity.class);
        idle();
        assertTrue(screenText(favorites).contains("话费充值券\n热门\n500\n已收藏\n兑换\n保温杯\n"));
        favorites.findViewById(R.id.rv_content_favorite).findViewById(R.id.tv_collect).performClick();
        idle();
        assertTrue(last("/mapi/mall/collect").contains("\"id\":202"));
        assertFalse(screenText(favorites).contains("话费充值券"));

        answer(A + "mall/collect_list", EMPTY);
        FavoritesListActivity.launch(main);
        favorites = startNext(main, FavoritesListActivity.class);
        idle();
        assertTrue(screenText(favorites).contains("暂无收藏"));
        // pulled again once there are favorites, the list shows without the empty view
        resetAnswers();
        favorites.onRefresh();
        idle();
        String shown = screenText(favorites);
        assertTrue(shown, shown.contains("保温杯") && !shown.contains("暂无收藏"));
        favorites.findViewById(R.id.tv_to_mall).performClick();
        assertEquals(MainActivity.class.getName(), next(favorites));
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void exchangeRecordsSubmitContactInfoAndShowEmptyState() throws Exception {
        MainActivity main = startApp();
        tap(main.getWindow().getDecorView(), "我的");
        main.findViewById(R.id.tv_logistics_info).performClick();
        CombindRecordsActivity records = startNext(main, CombindRecordsActivity.class);
        idle();
        assertTrue(screenText(records).contains("保温杯\n2024-05-06 12:30:00\n待填写信息\n"));
        tap(records.findViewById(R.id.recycler_view), "保温杯");
        CommitInfoDialog commit = (CommitInfoDialog) latest();
        ((EditText) commit.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) commit.findViewById(R.id.et_qq)).setText("1234567");
        BackendServer.clearRequests();
        commit.findViewById(R.id.tv_operation).performClick();
        waitFor(() -> requests("/mapi/exchange/get_exchange_list").size() == 1);
        assertTrue(last("/mapi/exchange/subimit_info").contains("\"ids\":[301]"));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CopySuccessDialog && d.isShowing()));

        answer(A + "exchange/get_exchange_list", EMPTY);
        CombindRecordsActivity.start(main);
        records = startNext(main, CombindRecordsActivity.class);
        idle();
        assertTrue(screenText(records).contains("暂无记录"));
    }

    private static SearchActivity search(MainActivity main) {
        main.findViewById(R.id.tv_search).performClick();
        return startNext(main, SearchActivity.class);
    }

    private static void type(SearchActivity search, String word) {
        search.binding.input.setText(word);
        search.binding.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void exchange(SearchActivity search, String goods) throws Exception {
        answer(A + "mall/search", EMPTY.replace("[]", "[{\"id\":210,\"name\":\"商品\"," + goods + "}]"));
        type(search, "商品");
        search.findViewById(R.id.rv_content).findViewById(R.id.iv_operation).performClick();
        idle();
    }

    private static void noDuel() throws Exception {
        for (String path : new String[] {A + "session/register_login", A + "userinfo/get_use_info"}) {
            answer(path, read(path).replace("\"mallBattleFlag\": 1", "\"mallBattleFlag\": 0"));
        }
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String next(Activity from) {
        return started(from).getComponent().getClassName();
    }

    private static String read(String hostPath) throws Exception {
        return Files.readString(Paths.get("stubs/server/data", hostPath + ".json"));
    }

    private static String last(String path) {
        List<BackendServer.Request> list = requests(path);
        return list.get(list.size() - 1).body();
    }

    private static String text(Dialog dialog) {
        return screenText(dialog.getWindow().getDecorView());
    }

    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    private static void tap(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View root, Predicate<View> test) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() == View.VISIBLE && test.test(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("not shown");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }
}
