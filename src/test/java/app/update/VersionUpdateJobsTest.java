package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.update.dialog.VersionUpdateDialog;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import signin.dialog.SignInDialog;

/**
 * MainActivity checks the version the stand-in answers (140, newer than 139) and offers the
 * update; a forced one keeps the user out of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateJobsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    private static void answerVersion(String from, String to) throws Exception {
        String info = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.example/api/global/get_global_info.json")), "UTF-8");
        TestApp.answer("api.example/api/global/get_global_info", info.replace(from, to));
    }

    private static VersionUpdateDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VersionUpdateDialog) {
                return (VersionUpdateDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void optionalUpdateDownloadsAndInstalls() {
        MainActivity main = TestApp.startApp();
        VersionUpdateDialog dialog = updateDialog();
        String text = TestApp.screenText(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("1. 新增心愿宝箱\n2. 修复已知问题\n以后再说\n立即更新"));
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
        TestApp.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        assertFalse(TestApp.requests("/download/dailyexpress-1.1.0.apk").isEmpty());
    }

    @Test
    public void forcedUpdateDownloadsInPlaceOrExits() throws Exception {
        answerVersion("\"needForceUpdate\": 0", "\"needForceUpdate\": 1");
        MainActivity main = TestApp.startApp();
        VersionUpdateDialog dialog = updateDialog();
        assertEquals("退出应用", dialog.cancelButton.getText().toString());
        assertFalse("no sign-in over a forced update", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SignInDialog));
        dialog.confirmButton.performClick();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在下载新版本"));
        dialog.cancelButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noDialogForVersion139() throws Exception {
        answerVersion("\"version\": 140", "\"version\": 139");
        TestApp.startApp();
        assertNull(updateDialog());
        assertEquals("sign-in at once", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SignInDialog).count());
    }
}
