package cn.talrolor.customized.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;

/**
 * A channel whose first tab has id 1 opens on the custom list (/mapi/custom/page).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizedListJobsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Before
    public void channelTabs() throws Exception {
        BackendServer.clearRequests();
        String info = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.example/mapi/global/get_global_info.json")), "UTF-8");
        TestApp.answer("api.example/mapi/global/get_global_info", info.replace("\"activityDto\": {}",
                "\"activityDto\": {}, \"appTabDto\": {\"tabs\": [{\"id\": 1, \"name\": \"精选\"}, {\"id\": 3, \"name\": \"商城\"},"
                        + " {\"id\": 4, \"name\": \"许愿\"}, {\"id\": 6, \"name\": \"我的\"}]}"));
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    private static CustomizedListFragment customTab(MainActivity main) {
        return (CustomizedListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomizedListFragment).findFirst().get();
    }

    @Test
    public void firstChannelTabListsTheCustomPageAndOpensItsLinks() {
        MainActivity main = TestApp.startApp();
        String screen = TestApp.screenText(main);
        assertTrue(screen, screen.contains("今日上新\n限时特惠\n精选\n商城\n许愿\n我的"));
        assertEquals("api.courier.example", TestApp.requests("/mapi/custom/page").get(0).host());

        View list = customTab(main).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        customTab(main).recyclerView.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://api.example/h5/activity.html", web.getStringExtra("weburl"));
    }

    @Test
    public void failedPageShowsTheEmptyText() throws Exception {
        TestApp.answer("api.courier.example/mapi/custom/page", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        MainActivity main = TestApp.startApp();
        assertTrue(TestApp.screenText(main).contains("暂无数据"));
    }
}
