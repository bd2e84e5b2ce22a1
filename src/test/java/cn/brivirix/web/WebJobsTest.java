package cn.brivirix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.api2.GlobalInfoApi;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.activity.FeedbackActivity;
import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import server.BackendServer;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * The web container and its JS bridge (JsApi on the DWebView), the offline H5 cache.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private static final String CONTACT = "https://api.example/h5/contact.html";
    private static final String CONFIG = "api.example/h5/project_file";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    private static BackendServer.Request last(String path) {
        List<BackendServer.Request> sent = TestApp.requests(path);
        return sent.get(sent.size() - 1);
    }

    /** The page as WebViewActivity.start opens it. */
    private static WebViewActivity open(MainActivity main, String url) {
        WebViewActivity.start(main, url);
        return TestApp.startNext(main, WebViewActivity.class);
    }

    /** A bridge call as the page makes it; waits for the reply. */
    private static JSONObject call(DWebView page, String method, Object arg) throws Exception {
        List<Object> replies = new ArrayList<>();
        page.dispatch(method, arg, new CompletionHandler<Object>() {
            public void complete(Object value) {
                replies.add(value);
            }

            public void complete() {
                replies.add(null);
            }

            public void setProgressData(Object value) {
            }
        });
        TestApp.waitFor(() -> !replies.isEmpty());
        return (JSONObject) replies.get(0);
    }

    @Test
    public void j36PageCallsTheAppThroughTheBridge() throws Exception {
        MainActivity main = TestApp.startApp();
        WebViewActivity web = open(main, CONTACT);
        DWebView page = web.webFragment.webView;
        assertEquals(CONTACT, shadowOf(page).getLastLoadedUrl());

        assertEquals(0, call(page, "push", new JSONObject("{url:'https://api.example/h5/help.html'}")).getInt("code"));
        assertEquals("https://api.example/h5/help.html", shadowOf(web).getNextStartedActivity().getStringExtra("weburl"));
        JSONObject info = call(page, "getUserInfo", null).getJSONObject("data");
        assertEquals("快递小哥", info.getJSONObject("user").getString("nickname"));
        page.dispatch("toastShow", new JSONObject("{content:'网页提示'}"), null);
        assertEquals("网页提示", ShadowToast.getTextOfLatestToast());
        page.dispatch("copy", "DX8K2Q", null);
        ClipData copied = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("DX8K2Q", copied.getItemAt(0).getText().toString());
        page.dispatch("addFeedback", null, null);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, call(page, "watchAdVideo", new JSONObject()).getInt("code"));
        assertEquals(0, call(page, "refreshReward",
                new JSONObject("{rewardVos:[{rewardKey:'crystal',rewardName:'魔法值',rewardNum:7}]}")).getInt("code"));
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("7"));
        assertEquals("success", call(page, "request", new JSONObject(
                "{url:'https://api.example/mapi/userinfo/add_mallfeedback',method:'POST',data:{content:'好用'}}")).getString("msg"));
        assertTrue(last("/mapi/userinfo/add_mallfeedback").body().contains("好用"));
        assertEquals(0, call(page, "pop", null).getInt("code"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeRequestsAndTheirFailures() throws Exception {
        DWebView page = open(TestApp.startApp(), CONTACT).webFragment.webView;
        assertEquals(1, call(page, "push", new JSONObject()).getInt("code"));
        assertEquals("url can not null", call(page, "request", new JSONObject("{method:'GET'}")).getString("msg"));
        // a url without scheme goes out as https, the data of a GET as its query
        call(page, "request", new JSONObject("{url:'//api.example/mapi/common/data_list',method:'GET',data:{page:2}}"));
        assertEquals("page=2", last("/mapi/common/data_list").query());
        // a backend failure reaches the page as the backend sent it
        TestApp.answer("api.example/mapi/common/share", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        JSONObject failed = call(page, "request", new JSONObject("{url:'https://api.example/mapi/common/share',method:'POST'}"));
        assertEquals("服务繁忙", failed.getString("msg"));
    }

    @Test
    public void j37PagesAreServedFromTheDownloadedPackage() throws Exception {
        int downloads = TestApp.requests("/h5/project.tar.gz").size();
        MainActivity main = TestApp.startApp();
        Path web = main.getFilesDir().toPath().resolve("localWeb");
        Path local = web.resolve("api.example/h5/contact.html");
        TestApp.waitFor(() -> Files.exists(local) && Files.exists(web.resolve("api.service.example/drainage/index.html")));
        assertEquals(downloads + 1, TestApp.requests("/h5/project.tar.gz").size());
        DWebView page = open(main, CONTACT).webFragment.webView;
        WebViewClient client = shadowOf(page).getWebViewClient();
        WebResourceResponse response = client.shouldInterceptRequest(page, CONTACT + "?from=app");
        assertEquals("text/html", response.getMimeType());
        assertEquals(Files.readString(local), new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
        // not in the package, outside it, or of another host: left to the network
        assertNull(client.shouldInterceptRequest(page, "https://api.example/h5/missing.html"));
        assertNull(client.shouldInterceptRequest(page, "https://api.example/../api.service.example/drainage/index.html"));
        assertNull(client.shouldInterceptRequest(page, "https://api.courier.example/h5/contact.html"));
    }

    @Test
    public void packageIsDownloadedAgainOnlyWhenNewer() throws Exception {
        MainActivity main = TestApp.startApp();
        TestApp.waitFor(() -> Files.exists(main.getFilesDir().toPath().resolve("localWeb/api.example/h5/contact.html")));
        int downloads = TestApp.requests("/h5/project.tar.gz").size();
        int configs = TestApp.requests("/h5/project_file").size();
        GlobalInfoApi.loadGlobalInfo(main);
        TestApp.waitFor(() -> TestApp.requests("/h5/project_file").size() == configs + 1);
        TestApp.idle();
        assertEquals("same version", downloads, TestApp.requests("/h5/project.tar.gz").size());

        // a failed config answer downloads nothing and keeps the local copy in use
        TestApp.answer(CONFIG, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        GlobalInfoApi.loadGlobalInfo(main);
        TestApp.waitFor(() -> TestApp.requests("/h5/project_file").size() == configs + 2);
        TestApp.idle();
        assertEquals(downloads, TestApp.requests("/h5/project.tar.gz").size());
        DWebView page = open(main, CONTACT).webFragment.webView;
        assertNotNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, CONTACT));

        String config = Files.readString(Paths.get("stubs/server/data/" + CONFIG + ".json"));
        TestApp.answer(CONFIG, config.replace("1714521600000", "1714608000000"));
        GlobalInfoApi.loadGlobalInfo(main);
        TestApp.waitFor(() -> TestApp.requests("/h5/project.tar.gz").size() == downloads + 1);
    }
}
