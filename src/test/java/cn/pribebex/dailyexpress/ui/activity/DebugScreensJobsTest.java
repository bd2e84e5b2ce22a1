package cn.pribebex.dailyexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.brivirix.web.WebViewActivity;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;

/**
 * The debug screens, each from its own entry; the release build hides the test entrance.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensJobsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    /** Clicks the button and returns the address of the web page it opens. */
    private static String clickToWeb(Activity from, int button) {
        from.findViewById(button).performClick();
        TestApp.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("weburl");
    }

    @Test
    public void j49TestActivityButtonsOpenTheirScreens() throws Exception {
        MainActivity main = TestApp.startApp();
        assertTrue(AppContext.isRelease());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.tv_test_entrance).getVisibility());

        TestActivity.start(main);
        TestActivity test = TestApp.startNext(main, TestActivity.class);
        test.findViewById(R.id.btn_dialog).performClick();
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("每日快递"));
        assertEquals("https://api.example/h5/activity.html", clickToWeb(test, R.id.btn_tt_1));
        assertEquals("file:///android_asset/js-call-native.html", clickToWeb(test, R.id.btn_web_test));
        test.getAssets().open("js-call-native.html").close();

        test.findViewById(R.id.btn_drainage_config).performClick();
        DrainageTestActivity drainage = TestApp.startNext(test, DrainageTestActivity.class);
        String screen = TestApp.screenText(drainage);
        assertTrue(screen, screen.contains("用户引流触发次数：0/5") && screen.contains("快趣拿网页"));

        test.findViewById(R.id.btn_test_web_view).performClick();
        TestWebViewActivity browser = TestApp.startNext(test, TestWebViewActivity.class);
        EditText address = browser.findViewById(R.id.et_input);
        address.setText("api.example/h5/help.html");
        assertEquals("http://api.example/h5/help.html", clickToWeb(browser, R.id.btn_enter));
        assertEquals("http://api.example/h5/help.html", address.getText().toString());
    }

    @Test
    public void datasActivityListsTheGifts() throws Exception {
        TestApp.startApp();
        DatasActivity datas = Robolectric.buildActivity(DatasActivity.class).setup().get();
        TestApp.idle();
        assertTrue(TestApp.screenText(datas).contains("新人礼包"));
        // a failed or empty answer leaves an empty list
        TestApp.answer("api.example/mapi/gift/get_gift_list", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        datas = Robolectric.buildActivity(DatasActivity.class).setup().get();
        TestApp.idle();
        assertEquals(0, datas.dataList.size());
        TestApp.answer("api.example/mapi/gift/get_gift_list", "{\"code\":200,\"msg\":\"success\",\"data\":null}");
        datas = Robolectric.buildActivity(DatasActivity.class).setup().get();
        TestApp.idle();
        assertEquals(0, datas.dataList.size());
    }

    @Test
    public void appTabActivityHostsTheTestAndDataTabs() {
        MainActivity main = TestApp.startApp();
        AppTabActivity.start(main);
        AppTabActivity tabs = TestApp.startNext(main, AppTabActivity.class);
        TestApp.idle();
        String screen = TestApp.screenText(tabs);
        assertTrue(screen, screen.contains("关注") && screen.contains("粉丝") && screen.contains("列表数据一"));
        tabs.findViewById(R.id.btn_datas_activity).performClick();
        assertEquals(DatasActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cpsAndEmptyPages() {
        TestApp.startApp();
        TestCPSActivity cps = Robolectric.buildActivity(TestCPSActivity.class).setup().get();
        TestApp.idle();
        assertTrue(TestApp.screenText(cps).contains("厨房收纳盒"));
        RecyclerView shop = cps.findViewById(R.id.rv_shop);
        shop.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://api.example/h5/activity.html", shadowOf(cps).getNextStartedActivity().getStringExtra("weburl"));

        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        empty.findViewById(R.id.iv_nav_back).performClick();
        assertTrue(empty.isFinishing());
    }
}
