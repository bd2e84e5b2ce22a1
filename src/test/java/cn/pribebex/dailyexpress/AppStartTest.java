package cn.pribebex.dailyexpress;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pribebex.dailyexpress.ui.activity.MainActivity;

/**
 * AppApplication, the launcher's loading steps and splash ad, then MainActivity. Also the
 * README's start command, which prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void launcherLoadsAndHandsOverToMain() {
        MainActivity main = TestApp.startApp();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertTrue(TestApp.requests("/mapi/session/register_login").size() > 0);
        assertTrue(TestApp.requests("/mapi/global/record_last_startup_time").size() > 0);
        String screen = TestApp.screenText(main);
        System.out.println("== main ==\n" + screen);
        assertTrue(screen.contains("5000"));
    }
}
