package cn.pribebex.dailyexpress;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pribebex.dailyexpress.ui.activity.SplashActivity;

/**
 * The start: AppApplication, then the launcher. Also the README's start command, which prints what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void launcherStartsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        String screen = TestApp.screenText(splash);
        System.out.println("== screen ==\n" + screen);
        assertTrue(screen.contains(splash.getString(R.string.app_name)));
    }
}
