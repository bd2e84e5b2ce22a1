package app.api2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.dialog.ShareDialog;
import app.global.ActivityChecker;
import app.global.QqShareHelper;
import app.global.ShareLinkBuilder;
import app.global.UserManager;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;

/**
 * The invite share dialog saves the invite picture to the album and shares it to QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    @Test
    public void inviteShareSavesThePictureAndSharesItToQq() {
        MainActivity main = TestApp.startApp();
        ShareHelper.showInviteShare(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        dialog.findViewById(R.id.view_save_image).performClick();
        TestApp.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestApp.requests("/img/invite.png").isEmpty());

        QqShareHelper.instance = null;
        ShareHelper.showInviteShare(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_wechat_circle).performClick();
        TestApp.waitFor(() -> QqShareHelper.getInstance().tencent != null);
        String link = "https://api.example/h5/invite.html?inviteCode=" + UserManager.getInstance().getExclusiveInviteCode();
        String picture = ActivityChecker.getImagePath(main, ShareLinkBuilder.buildLink("https://api.example/img/invite.png" + link));
        assertTrue(new File(picture).isFile());
    }

    @Test
    public void noShareWithoutAnInvitePicture() throws Exception {
        String info = new String(Files.readAllBytes(Paths.get("stubs/server/data/api.example/mapi/global/get_global_info.json")), "UTF-8");
        TestApp.answer("api.example/mapi/global/get_global_info", info.replace("https://api.example/img/invite.png", ""));
        MainActivity main = TestApp.startApp();
        ShareHelper.showInviteShare(main);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
