package cn.pribebex.dailyexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import cn.pribebex.dailyexpress.ui.activity.SplashActivity;

/**
 * The start: AppApplication, the launcher's loading steps and splash ad, then MainActivity. Also
 * the README's start command, which prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void launcherLoadsAndHandsOverToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        System.out.println("== launcher ==\n" + TestApp.screenText(splash));
        TestApp.waitFor(splash::isFinishing);
        assertTrue(splash.pendingSteps.isEmpty());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.idle();
        System.out.println("== main ==\n" + TestApp.screenText(main));
    }
}
