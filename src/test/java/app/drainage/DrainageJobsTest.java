package app.drainage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.config.AppConfig;
import app.drainage.dialog.ExitDrainageDialog;
import app.drainage.dialog.PictureDrainageDialog;
import app.drainage.dialog.SkinDrainageDialog;
import app.drainage.download.DownloadState;
import app.drainage.lead.LeadIntoManager;
import app.global.ActionCheckUtil;
import cn.lanlelin.drainage.service.DrainageCheckVideoIdleService;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.DrainageTestActivity;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;

/**
 * App-download promotion: the picture dialog (page, download, install, reports) and the skin
 * dialog, from the drainage test page's button and the idle-video check.
 */
@RunWith(RobolectricTestRunner.class)
public class DrainageJobsTest {
    private static final String APK = "https://api.service.example/download/kquna.apk";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
        AppConfig.offset = -1;
        DownloadState.downloadId = -1L;
        DownloadState.downloadActive = false;
        LeadIntoManager.getInstance().setLeadIntoList(null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    /** The drainage test page's "check dialog" button, once a reward video has reported its ecpm. */
    private static Dialog checkDialog(MainActivity main) {
        AppConfig.offset = 120;
        DrainageTestActivity.launch(main);
        DrainageTestActivity page = TestApp.startNext(main, DrainageTestActivity.class);
        page.findViewById(R.id.btn_refresh).performClick();
        TestApp.idle();
        page.findViewById(R.id.btn_check_dialog).performClick();
        TestApp.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String lastBody(String path) {
        List<BackendServer.Request> sent = TestApp.requests(path);
        return sent.get(sent.size() - 1).body();
    }

    @Test
    public void j40PictureDialogDownloadsAndInstallsTheApp() throws Exception {
        MainActivity main = TestApp.startApp();
        // the system's download ids start at 1, Robolectric's at 0
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        downloads.enqueue(new DownloadManager.Request(Uri.parse("https://api.service.example/download/other.apk")));
        PictureDrainageDialog dialog = (PictureDrainageDialog) checkDialog(main);
        assertTrue(dialog.isShowing());
        assertEquals("{\"data\":{\"id\":131}}", lastBody("/mapi/lead/popup"));

        dialog.findViewById(R.id.iv_bg).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals("https://api.service.example/drainage/index.html", shadowOf(dialog.webView).getLastLoadedUrl());
        ShadowDownloadManager.ShadowRequest apk = shadowOf(shadowOf(downloads).getRequest(DownloadState.downloadId));
        assertEquals(APK, apk.getUri().toString());
        dialog.webView.dispatch("installDrainageApk", new JSONObject(), null);
        TestApp.idle();
        assertEquals("正在下载，请等待下载完成", ShadowToast.getTextOfLatestToast());

        apk.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new File(apk.getDestination().getPath()).createNewFile();
        dialog.webView.dispatch("installDrainageApk", new JSONObject(), null);
        TestApp.idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void pictureDialogReportsInstallPaymentAndClose() throws Exception {
        MainActivity main = TestApp.startApp();
        PictureDrainageDialog dialog = (PictureDrainageDialog) checkDialog(main);
        int installs = TestApp.requests("/mapi/lead/install").size();
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        TestApp.idle();
        assertEquals(installs, TestApp.requests("/mapi/lead/install").size());
        PackageInfo app = new PackageInfo();
        app.packageName = "cn.fzcengyun.kquna";
        shadowOf(main.getPackageManager()).installPackage(app);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:cn.fzcengyun.kquna")));
        TestApp.waitFor(() -> TestApp.requests("/mapi/lead/install").size() > installs);
        assertEquals("{\"data\":{\"id\":131,\"isNotInstall\":0}}", lastBody("/mapi/lead/install"));
        shadowOf(main.getPackageManager()).removePackage(app.packageName);

        // closing without a payment reports status 2; after one, the payment alone is reported
        dialog.closeButton.performClick();
        TestApp.waitFor(() -> lastBody("/mapi/lead/escalation").contains("\"orderStatus\":2"));
        dialog = (PictureDrainageDialog) checkDialog(main);
        int reports = TestApp.requests("/mapi/lead/escalation").size();
        dialog.webView.dispatch("onDrainagePaymentResult", new JSONObject("{amount:6,status:1,exchange_code:'EX8'}"), null);
        TestApp.waitFor(() -> TestApp.requests("/mapi/lead/escalation").size() == reports + 1);
        assertEquals("{\"data\":{\"id\":131,\"num\":6,\"orderStatus\":1,\"exchange\":\"EX8\"}}", lastBody("/mapi/lead/escalation"));
        dialog.closeButton.performClick();
        TestApp.idle();
        assertFalse(dialog.isShowing());
        assertEquals(reports + 1, TestApp.requests("/mapi/lead/escalation").size());
    }

    @Test
    public void configsOutsideTheirLimitsShowNoDialog() throws Exception {
        MainActivity main = TestApp.startApp();
        AppConfig.offset = -1;
        DrainageHelper.tryShowDrainageDialog();
        assertFalse("no ecpm reported yet", ShadowDialog.getLatestDialog() instanceof PictureDrainageDialog);
        // each config fails one rule: shown 3 of 3 times, 50 videos needed, ecpm 500 needed, never
        String base = "{'probability':%d,'userScope':3,'triggerNum':3,'number':%d,'advertisementNumMin':%d,"
                + "'advertisementNumMax':100,'ecpmMin':%d,'ecpmMax':1000}";
        TestApp.answer("api.service.example/mapi/lead/data", ("{'code':200,'data':[" + String.format(base, 10000, 3, 0, 0)
                + "," + String.format(base, 10000, 0, 50, 0) + "," + String.format(base, 10000, 0, 0, 500) + ","
                + String.format(base, 0, 0, 0, 0) + "]}").replace('\'', '"'));
        assertFalse(checkDialog(main) instanceof PictureDrainageDialog);
    }

    /** A new main page binds the idle check (the service made as the system would); the clock runs past its wait. */
    private static MainActivity startIdle() {
        MainActivity main = TestApp.startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DrainageHelper.getTimeoutMillis()));
        TestApp.idle();
        return main;
    }

    private static boolean skinShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SkinDrainageDialog && d.isShowing());
    }

    @Test
    public void idleVideoCheckShowsTheSkinDialog() throws Exception {
        Robolectric.buildService(DrainageCheckVideoIdleService.class).create();
        // a video that starts playing cancels the check
        MainActivity main = TestApp.startApp();
        ActionCheckUtil.playVideoAd(main, "sp032", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DrainageHelper.getTimeoutMillis()));
        TestApp.idle();
        assertTrue(TestApp.requests("/mapi/lead/data").stream().noneMatch(r -> r.body().contains("\"popupType\":1")));
        assertFalse(skinShown());

        TestApp.answer("api.service.example/mapi/lead/data", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        startIdle();
        assertFalse(skinShown());
        TestApp.resetAnswers();

        startIdle();
        assertEquals("{\"data\":{\"popupType\":1}}", lastBody("/mapi/lead/data"));
        SkinDrainageDialog skin = (SkinDrainageDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SkinDrainageDialog).findFirst().get();
        assertTrue(skin.isShowing());
        assertFalse("shown once", DrainageHelper.shouldShowDrainage());
        skin.views.root.performClick();
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast());
        int installs = TestApp.requests("/mapi/lead/install").size();
        skin.views.closeButton.performClick();
        ((ExitDrainageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_operation_leave).performClick();
        TestApp.waitFor(() -> TestApp.requests("/mapi/lead/install").size() > installs);
        assertFalse(skin.isShowing());
        assertEquals("{\"data\":{\"id\":0,\"isNotInstall\":1}}", lastBody("/mapi/lead/install"));
    }
}
