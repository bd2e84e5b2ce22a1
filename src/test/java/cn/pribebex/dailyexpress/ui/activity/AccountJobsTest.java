package cn.pribebex.dailyexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.global.GalleryWriter;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.TestApp;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;
import cn.pribebex.dailyexpress.wxapi.WXEntryActivity;
import server.BackendServer;

/**
 * Addresses, feedback, invite and my friends, WeChat bind, settings, nickname
 * and account cancellation, show-order comments: each from its entry in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String FAIL = "{\"code\":500,\"msg\":\"服务繁忙\"}";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Before
    public void setUp() {
        BackendServer.clearRequests();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void reset() throws Exception {
        TestApp.resetAnswers();
    }

    /** The app started, on the Mine tab, with the entry of the given id tapped. */
    private static MainActivity mineEntry(int id) {
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.view_tab4).performClick();
        TestApp.idle();
        main.findViewById(id).performClick();
        return main;
    }

    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private static String body(String path) {
        return TestApp.requests(path).get(TestApp.requests(path).size() - 1).body();
    }

    @Test
    public void addressesAddPickCityEditSetDefaultAndDelete() {
        AddressListActivity list = TestApp.startNext(mineEntry(R.id.tv_address_info), AddressListActivity.class);
        assertTrue(TestApp.screenText(list).contains("广东省深圳市南山区科技园路 1 号"));

        list.viewHolder.operationButton.performClick();
        AddressModifyActivity add = TestApp.startNext(list, AddressModifyActivity.class);
        add.views.nameInput.setText("王五");
        add.views.phoneInput.setText("13700000000");
        add.views.areaView.performClick();
        add.views.detailInput.setText("一号路");
        assertEquals("广东省广州市天河区", add.views.areaView.getText().toString());
        add.views.submitView.performClick();
        TestApp.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(body("/add_address_info").contains("\"province\":\"广东省\",\"city\":\"广州市\",\"district\":\"天河区\""));

        // Editing the name keeps the address's area.
        row(list.viewHolder.recyclerView, 0).performClick();
        AddressModifyActivity edit = TestApp.startNext(list, AddressModifyActivity.class);
        edit.views.nameInput.setText("张三丰");
        edit.views.submitView.performClick();
        TestApp.waitFor(edit::isFinishing);
        String sent = body("/edit_address");
        assertTrue(sent, sent.contains("\"realName\":\"张三丰\"") && sent.contains("\"province\":\"广东省\"")
                && sent.contains("\"district\":\"南山区\""));

        row(list.viewHolder.recyclerView, 1).findViewById(R.id.tv_default).performClick();
        TestApp.idle();
        assertTrue(body("/edit_address").contains("\"isDefault\":1,\"detail\":\"文三路 2 号\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        row(list.viewHolder.recyclerView, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestApp.idle();
        assertEquals(1, TestApp.requests("/delete_address").size());
        assertFalse(TestApp.screenText(list).contains("张三"));
    }

    @Test
    public void addressFormRefusesEmptyFieldsListCapsAtThreeAndFailedDeleteKeepsRow() throws Exception {
        AddressListActivity list = TestApp.startNext(mineEntry(R.id.tv_address_info), AddressListActivity.class);
        AddressModifyActivity.start(list);
        AddressModifyActivity add = TestApp.startNext(list, AddressModifyActivity.class);
        add.views.areaView.performClick();
        add.views.detailInput.setText("一号路");
        add.views.phoneInput.setText("13700000000");
        assertFalse("empty name", add.views.submitView.isEnabled());
        add.views.nameInput.setText("王五");
        add.views.phoneInput.setText("");
        assertFalse("empty phone", add.views.submitView.isEnabled());
        add.views.phoneInput.setText("1370000000");
        assertFalse("ten digits", add.views.submitView.isEnabled());

        TestApp.answer("api.example/mapi/address/delete_address", FAIL);
        row(list.viewHolder.recyclerView, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestApp.idle();
        assertTrue(TestApp.screenText(list).contains("张三"));

        String three = "{\"code\":200,\"msg\":\"success\",\"data\":[" + String.join(",",
                java.util.Collections.nCopies(3, "{\"id\":1,\"realName\":\"赵六\",\"phone\":\"13600000000\"}")) + "]}";
        TestApp.answer("api.example/mapi/address/select_address_list", three);
        AddressListActivity full = TestApp.startNext(mineEntry(R.id.tv_address_info), AddressListActivity.class);
        full.viewHolder.operationButton.performClick();
        assertEquals("收货地址已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void feedbackShowsRepliesAndSendsTextWithPicture() throws Exception {
        FeedbackActivity feedback = TestApp.startNext(mineEntry(R.id.tv_feedback), FeedbackActivity.class);
        TestApp.idle();
        row(feedback.messagesView, 0).performClick();
        TestApp.idle();
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您好，地址已为您修改。"));
        assertEquals(1, TestApp.requests("/read_reply").size());

        row(feedback.findViewById(R.id.rv_content), 0).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File picture = new File(feedback.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        feedback.contentInput.setText("物流太慢了");
        feedback.commitButton.performClick();
        TestApp.waitFor(feedback::isFinishing);
        assertTrue(body("/file/upload").contains("filename=\"" + feedback.imagePaths.get(0) + ".jpg\""));
        assertEquals("{\"data\":{\"content\":\"物流太慢了\",\"images\":\"https://api.example/img/upload_1.png\"}}", body("/add_feedback"));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTextAndFailedUploadSendsNothing() throws Exception {
        FeedbackActivity feedback = TestApp.startNext(mineEntry(R.id.tv_feedback), FeedbackActivity.class);
        assertFalse(feedback.commitButton.isEnabled());
        feedback.contentInput.setText("有图");
        assertTrue(feedback.commitButton.isEnabled());
        feedback.contentInput.setText("");
        assertFalse(feedback.commitButton.isEnabled());

        TestApp.answer("api.example/mapi/file/upload", FAIL);
        File picture = new File(feedback.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        feedback.onActivityResult(1003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        feedback.contentInput.setText("有图");
        feedback.commitButton.performClick();
        TestApp.idle();
        assertEquals(1, TestApp.requests("/file/upload").size());
        assertTrue(TestApp.requests("/add_feedback").isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void inviteOpensMyFriendsAndTheShareDialog() throws Exception {
        InviteActivity invite = TestApp.startNext(mineEntry(R.id.tv_invite_friend), InviteActivity.class);
        invite.binding.myFriendText.performClick();
        MyFriendActivity friends = TestApp.startNext(invite, MyFriendActivity.class);
        TestApp.idle();
        assertTrue(TestApp.screenText(friends).contains("小雨\n2024-05-02 09:12:00\n+500"));

        invite.binding.operationLayout.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing() && TestApp.screenText(share.getWindow().getDecorView()).contains("保存图片"));

        TestApp.answer("api.example/mapi/userinfo/get_invite_list", "{\"code\":200,\"msg\":\"success\",\"data\":{\"list\":[]}}");
        friends.onRefresh();
        TestApp.idle();
        assertTrue(TestApp.screenText(friends).contains("还没有邀请到好友"));
    }

    /** WechatBindActivity's request comes back through WXEntryActivity; returns the bind page. */
    private static ActivityController<WechatBindActivity> bindWechat() {
        // The WeChat handle is kept for the process: make it again for this test's application.
        GalleryWriter.instance = null;
        MainActivity main = TestApp.startApp();
        WechatBindActivity.launch(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<WechatBindActivity> bind = Robolectric.buildActivity(WechatBindActivity.class, intent).setup();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        TestApp.waitFor(bind.get()::isFinishing);
        return bind;
    }

    @Test
    public void wechatBindSendsTheAuthCode() throws Exception {
        ActivityController<WechatBindActivity> bind = bindWechat();
        assertEquals("{\"data\":{\"code\":\"code-" + GalleryWriter.getInstance().authState + "\"}}", body("/session/binding"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        bind.destroy();

        TestApp.answer("api.example/mapi/session/binding", FAIL);
        ShadowToast.reset();
        bind = bindWechat();
        assertNull(ShadowToast.getTextOfLatestToast());
        bind.destroy();
    }

    @Test
    public void settingsPersonalDataNicknameAndCancellation() throws Exception {
        SettingActivity setting = TestApp.startNext(mineEntry(R.id.tv_setting), SettingActivity.class);
        setting.findViewById(R.id.tv_personal_data).performClick();
        PersonalDataActivity data = TestApp.startNext(setting, PersonalDataActivity.class);
        TestApp.idle();
        assertTrue(TestApp.screenText(data).contains("快递小哥\nID：DE10001"));
        data.findViewById(R.id.layout_nickname).performClick();
        ModifyNameActivity name = TestApp.startNext(data, ModifyNameActivity.class);
        assertEquals("快递小哥", name.nameEditText.getText().toString());
        TitleNavigationbar title = name.findViewById(R.id.view_title);
        name.nameEditText.setText("");
        title.delegate.onRightClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.requests("/edit_info").isEmpty());
        name.nameEditText.setText("新名字");
        title.delegate.onRightClick();
        TestApp.waitFor(name::isFinishing);
        assertEquals("{\"data\":{\"nickname\":\"新名字\"}}", body("/edit_info"));

        setting.findViewById(R.id.tv_cancellation).performClick();
        CancellationConfirmActivity cancel = TestApp.startNext(setting, CancellationConfirmActivity.class);
        TestApp.answer("api.example/mapi/session/logout_account", FAIL);
        cancel.findViewById(R.id.tv_cancellation).performClick();
        TestApp.idle();
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());
        TestApp.resetAnswers();
        cancel.findViewById(R.id.tv_cancellation).performClick();
        TestApp.waitFor(cancel::isFinishing);
        assertEquals(2, TestApp.requests("/logout_account").size());
    }

    @Test
    public void commentsFromMallShowRulesAndStopAtThreePages() {
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.iv_activity_comments).performClick();
        ActivityCommentsActivity comments = TestApp.startNext(main, ActivityCommentsActivity.class);
        TestApp.idle();
        assertTrue(TestApp.screenText(comments).contains("小雨\n2024-05-06 12:00\n保温杯收到了，很好用！"));
        assertEquals(1, TestApp.requests("/showsingle/data").size());

        comments.titleBar.delegate.onRightClick();
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("规则说明"));
        comments.findViewById(R.id.iv_publish).performClick();
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("温馨提示"));

        for (int i = 0; i < 3; i++) {
            comments.recyclerView.onLoadingListener.onLoadMore();
            TestApp.idle();
        }
        assertEquals(3, comments.pageIndex);
        assertEquals(9, comments.dataList.size());
        assertEquals(3, TestApp.requests("/show_single/page").size());
        assertTrue(body("/show_single/page").contains("\"page\":3"));
        assertEquals("仅展示近期30条获奖数据", ShadowToast.getTextOfLatestToast());
    }
}
