/*
 * A debug screen whose buttons open other screens, dialogs and ad tools with fixed or random
 * sample data, flip a process-wide local ad switch, and copy device identifiers to the clipboard.
 * onCreate sets up the status bar, labels the ad switch and the two identifier buttons, and wires
 * the back arrow and identifier buttons to this activity as click listener. onClick then routes
 * each click by view id to one action, and hands any id it does not list to BaseActivity. The ad
 * switch keeps no state of its own: it reads and writes AdConfig.enabled, so its label always
 * follows the static flag.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.global.ActivityChecker;
import app.global.UserManager;
import app.dialog.BaseDialog;
import app.dialog.CommitInfoDialog;
import app.dialog.CopySuccessDialog;
import app.dialog.LevelUpDialog;
import app.dialog.SingleRewardDialog;
import app.dialog.RuleDialog;
import app.dialog.TipDialog;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.AdLevelTracker;
import cn.lanlelin.quicklibrary.app.ActivityStackManager;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.DeviceUtils;
import app.global.ShareLinkBuilder;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.drainage.DrainageHelper;
import app.valnoto.SurpriseBoxManager;
import app.mall.MallApi;
import core.base.puzzle.dialog.PuzzleRewardDialog;
import app.update.dialog.VersionUpdateDialog;
import app.wish.dialog.BigRewardDialog;
import web.navigation.UrlNavigator;

import cn.lanlelin.adunion.ui.activity.AdTestActivity;
import cn.lanlelin.bytedance.mall.model.AggregateH5Resp;
import cn.lanlelin.collect.cards.ui.activity.CollectCardsActivity;
import cn.lanlelin.draw.activity.LuckyDrawActivity;
import cn.lanlelin.pool.activity.PrizePoolActivity;
import cn.lanlelin.puzzle.activity.PuzzleGameActivity;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.activity.SpikeListActivity;
import cn.lanlelin.wish_draw.activity.ExpressOpenDrawActivity;
import cn.lanlelin.wish_draw.activity.WishDrawRewardActivity;
import cn.lanlelin.withdraw_cash.activity.WithdrawCashActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.brivirix.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 描述:
 * 测试页
 */
public class TestActivity extends BaseActivity {

    /**
     * Text field read only by the traffic-level button; it is assigned in onCreate, so onClick
     * must not run before onCreate has finished.
     */
    public EditText contentInput;

    /**
     * Assigned in onCreate and relabelled by the ad-switch case after every toggle, so its text
     * always shows the flag's current value.
     */
    public Button adSwitchButton;

    /**
     * Reads the static AdConfig.enabled, so the value outlives this activity and is seen by every
     * screen in the process.
     */
    public final boolean isLocalAdEnabled() {
        return AdConfig.enabled;
    }

    /**
     * Writes the flag in two places, AdConfig.enabled (which isLocalAdEnabled reads back) and
     * ActivityChecker, in one call so the two copies are set together.
     */
    public final void setLocalAdEnabled(boolean enabled) {
        AdConfig.enabled = enabled;
        ActivityChecker.setLocalAdEnabled(enabled);
    }

    /**
     * The intent carries no extras; from a non-Activity context Android requires
     * FLAG_ACTIVITY_NEW_TASK, which this intent does not add.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar(true);
        setContentView(R.layout.activity_test);

        // The status bar is made transparent with light icons (dark mode false), and fitStatusBar
        // adjusts the title view to sit below it.
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);
        DisplayUtils.fitStatusBar(findViewById(R.id.view_title));

        adSwitchButton = findViewById(R.id.btn_ad_switch);
        // The label is set from the static flag rather than a default, because a toggle from an
        // earlier visit to this screen is still in effect.
        if (isLocalAdEnabled()) {
            adSwitchButton.setText("本地广告开关：开");
        } else {
            adSwitchButton.setText("本地广告开关：关");
        }

        // The activity's onClick has no case for iv_back, so a tap on the back arrow falls through
        // to the default branch and BaseActivity.
        findViewById(R.id.iv_back).setOnClickListener(this);

        contentInput = ((EditText) findViewById(R.id.edt_content));

        {
            //添加账号码按钮
            Button btn_account_code = findViewById(R.id.btn_account_code);
            btn_account_code.setOnClickListener(this);
            // The label keeps the "account_code:" prefix, and the copy case later copies the whole
            // label, prefix included.
            btn_account_code.setText("account_code:" + ActivityChecker.getAccountCode(this));

            //添加模拟IMEI（用户唯一性标识）按钮
            Button btn_simulationImei = findViewById(R.id.btn_simulationImei);
            btn_simulationImei.setOnClickListener(this);
            // Same pattern as the account code: the copied text is the full label starting with
            // "simulationImei:".
            btn_simulationImei.setText("simulationImei:" + DeviceUtils.getUserId(this));
        }
    }

    /**
     * Suppresses the lint warning about switching on R.id values, which are not compile-time
     * constants in library-style builds.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_ad_switch: {
                // Toggles by negating the stored flag, then reads it back to pick the label, so
                // the text shows what AdConfig now holds rather than a local copy.
                setLocalAdEnabled(!isLocalAdEnabled());
                if (isLocalAdEnabled()) {
                    adSwitchButton.setText("本地广告开关：开");
                } else {
                    adSwitchButton.setText("本地广告开关：关");
                }
                break;
            }
            case R.id.btn_dialog: {
                TipDialog dialog = new TipDialog(activity);
                // Shows the app name as sample content for the tip dialog.
                dialog.setContent(AppContext.getString(R.string.app_name));
                dialog.show();
                break;
            }
            case R.id.btn_turntable: {
                //大转盘
                LuckyDrawActivity.start(context);
                break;
            }
            case R.id.btn_wish_draw_reward: {
                RewardVo rewardVo = new RewardVo();
                rewardVo.setRewardKey("crystal");
                // nextInt(10) yields 0 to 9, so the sample reward can have a count of 0.
                rewardVo.setRewardNum(new Random().nextInt(10));
                rewardVo.setRewardName("金币");

                List<RewardVo> rewardVoList = new ArrayList<>();
                rewardVoList.add(rewardVo);

                CommonRewardVo commonRewardVo = new CommonRewardVo();
                // The single reward is wrapped in a list inside CommonRewardVo, the shape
                // WishDrawRewardActivity.start takes.
                commonRewardVo.setRewardVos(rewardVoList);

                WishDrawRewardActivity.start(activity, commonRewardVo);
                break;
            }
            case R.id.btn_spike: {
                //限时秒杀
                SpikeListActivity.start(activity);
                break;
            }
            case R.id.btn_wish: {
                // The ids and the tabs differ: btn_wish opens the mine tab, btn_game the welfare
                // tab and btn_mine the game tab, as coded here.
                MainActivity.startMineTab(context);
                break;
            }
            case R.id.btn_prize_pool: {
                //奖金池
                PrizePoolActivity.start(activity);
                break;
            }
            case R.id.btn_game: {
                MainActivity.startWelfareTab(context);
                break;
            }
            case R.id.btn_mine: {
                MainActivity.startGameTab(context);
                break;
            }
            case R.id.btn_hidden_box: {
                //隐藏宝箱入口
                SurpriseBoxManager.getInstance().showEntryDialog(activity);
                break;
            }
            case R.id.btn_rule: {
                RuleDialog dialog = new RuleDialog(activity);
                dialog.setContent("1.绘制不同的心愿图案会获得不同的奖品。\n" +
                        "2.每次抽奖消耗一张抽奖券，抽奖券通过任务和签到获得。\n" +
                        "3.抽奖有机会直接获得稀有手办和周边大奖。");
                dialog.show();
                break;
            }
            case R.id.btn_level_up: {
                LevelUpDialog levelUpDialog = new LevelUpDialog(activity);
                // nextInt(11) yields 0 to 10, so the dialog is tested with levels from 0 up to 10
                // as the second argument.
                levelUpDialog.updateLevel(0, new Random().nextInt(11));
                levelUpDialog.show();
                break;
            }
            case R.id.btn_ads: {
                //广告入口
                openAdTest();
                break;
            }
            case R.id.btn_mall: {
                //商城入口
                UrlNavigator.openWebView(context, "http://mall-test.example/drainage/");
                break;
            }
            case R.id.btn_rookie_guide: {
                // Removes any existing MainActivity from the stack, sets the guide flag, starts a
                // new MainActivity, then closes this screen, so the new main screen ends up on top
                // with the flag already set.
                ActivityStackManager.getInstance().finishActivity(MainActivity.class);
                UserManager.getInstance().setGuideFlag(true);
                MainActivity.start(activity);
                finish();
                break;
            }
            case R.id.btn_test_floor: {
                //设置流量层级
                try {
                    // Parses the field as a double and tracks it under "sp_level"; for example
                    // "2.5" tracks 2.5, while empty or non-numeric text throws
                    // NumberFormatException, which is caught so nothing is tracked and no message
                    // appears.
                    AdLevelTracker.track(this, "sp_level",
                            Double.valueOf(contentInput.getText().toString()));
                } catch (NumberFormatException ignored) {
                }

                break;
            }
            case R.id.btn_reward_dialog: {
                // Six reward keys; nextInt(6) picks an index from 0 to 5, so each key can come up,
                // with a count from 0 to 9 and the app name as the reward name whatever the key.
                List<String> rewardKeyList = Arrays.asList(
                        "crystal", "experience", "health",
                        "lucky_card", "ticket", "jackpot_points");
                RewardVo rewardVo = new RewardVo();
                rewardVo.setRewardKey(rewardKeyList.get(new Random().nextInt(rewardKeyList.size())));
                rewardVo.setRewardNum(new Random().nextInt(10));
                rewardVo.setRewardName(AppContext.getString(R.string.app_name));

                SingleRewardDialog dialog = new SingleRewardDialog(activity);
                dialog.bindReward(rewardVo);
                dialog.show();
                break;
            }
            case R.id.btn_collect_cards: {
                CollectCardsActivity.start(context);
                break;
            }
            case R.id.btn_web: {
                UrlNavigator.openWebView(context, "https://pre.shop.example");
                break;
            }
            case R.id.btn_commit_info: {
                CommitInfoDialog dialog = new CommitInfoDialog(activity);
                dialog.show();
                break;
            }
            case R.id.btn_puzzle: {
                PuzzleGameActivity.startPuzzleGame(context);
                break;
            }
            case R.id.btn_big_reward: {
                BigRewardDialog dialog = new BigRewardDialog(activity);
                dialog.show();
                break;
            }
            case R.id.btn_drainage: {
                DrainageHelper.tryShowDrainageDialog();
                break;
            }
            case R.id.btn_drainage_config: {
                DrainageTestActivity.launch(activity);
                break;
            }
            case R.id.btn_commit_success: {
                CopySuccessDialog dialog = new CopySuccessDialog(activity);
                dialog.show();
                break;
            }
            case R.id.btn_tt_1: {
                // On success the response is cast to AppResponseDto; a null response or null data
                // ends the callback quietly, otherwise data is cast to AggregateH5Resp and its
                // link opened. Errors are ignored.
                MallApi.requestAggregateH5(context, "test", new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object object) {
                        AppResponseDto appResponseDto = (AppResponseDto) object;
                        if (appResponseDto == null || appResponseDto.data == null) {
                            return;
                        }

                        UrlNavigator.openWebView(TestActivity.this.context,
                                ((AggregateH5Resp) appResponseDto.data).h5_page_link);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean object) {
                    }
                });
                break;
            }
            case R.id.btn_test_web_view: {
                TestWebViewActivity.start(activity);
                break;
            }
            case R.id.btn_express_draw: {
                ExpressOpenDrawActivity.start(activity);
                break;
            }
            case R.id.btn_web_test: {
                // Loads a page from the app's assets straight into WebViewActivity, not through
                // UrlNavigator.
                WebViewActivity.start(context, "file:///android_asset/js-call-native.html");
                break;
            }
            case R.id.btn_jump_withdraw_cash_act: {
                WithdrawCashActivity.start(this);
                break;
            }
            case R.id.btn_bindwechat: {
                // With WeChat bound, the personal data screen opens; otherwise a tip dialog offers
                // login, and only its confirm action launches WechatBindActivity.
                if (UserManager.getInstance().hasBindWeChat()) {
                    PersonalDataActivity.start(activity);
                } else {
                    TipDialog dialog = new TipDialog(activity, null);
                    dialog.setContent(AppContext.getString(R.string.mine_bind_status_tip));
                    dialog.setConfirmText(AppContext.getString(R.string.mine_user_login));
                    dialog.setCancelText(AppContext.getString(R.string.text_cancel));
                    dialog.setDialogListener(new BaseDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            WechatBindActivity.launch(TestActivity.this.activity);
                        }
                    });
                    dialog.show();
                }
                break;
            }
            case R.id.btn_puzzle_pass_level: {
                new PuzzleRewardDialog(activity).show();
                break;
            }
            case R.id.btn_upgrade: {
                new VersionUpdateDialog(activity).show();
                break;
            }
            // Both identifier buttons share this case: the clicked button's own text is copied,
            // for example "account_code:" followed by the code.
            case R.id.btn_simulationImei:
            case R.id.btn_account_code: {
                ShareLinkBuilder.copyToClipboard(this, ((Button) v).getText().toString(), true);
                break;
            }
            // Every id not listed above, including the back arrow, is handled by
            // BaseActivity.onClick.
            default: {
                super.onClick(v);
                break;
            }
        }
    }

    /**
     * 打开广告测试页
     */
    public final void openAdTest() {
        //参考值，每个开发者申请成功后的对应值
        String REWARD_VIDEO_CODE_DOUBLE = "YOUR_REWARD_VIDEO_CODE_DOUBLE";
        String REWARD_VIDEO_CODE_NORMAL = "YOUR_REWARD_VIDEO_CODE_NORMAL";
        String REWARD_VIDEO_CODE_PASS_LEVEL = "YOUR_REWARD_VIDEO_CODE_PASS_LEVEL";
        String FULL_VIDEO_CODE_DOUBLE = "YOUR_FULL_VIDEO_CODE_DOUBLE";
        String FULL_VIDEO_CODE_PASS_LEVEL = "YOUR_FULL_VIDEO_CODE_PASS_LEVEL";
        String NATIVE_EXPRESS_AD_CODE = "YOUR_NATIVE_EXPRESS_AD_CODE";
        String SPLASH_CODE = "YOUR_SPLASH_CODE";
        String RQD_APPID = "YOUR_RQD_APPID";
        String RQD_REWARD_VIDEO_PASS_LEVEL = "YOUR_RQD_REWARD_VIDEO_PASS_LEVEL";
        String RQD_FULL_VIDEO_DOUBLE = "YOUR_RQD_FULL_VIDEO_DOUBLE";
        String RQD_FULL_VIDEO_PASS_LEVEL = "YOUR_RQD_FULL_VIDEO_PASS_LEVEL";
        String RQD_IMG_DOUBLE = "YOUR_RQD_IMG_DOUBLE";
        String RQD_FULL_IMG_PASS_LEVEL = "YOUR_RQD_FULL_IMG_PASS_LEVEL";
        String PASS_LEVEL_SOFTWARE_POS_ID = "";
        String FULL_IMG_DOUBLE = "YOUR_FULL_IMG_DOUBLE";
        String FULL_IMG_PASS_LEVEL = "YOUR_FULL_IMG_PASS_LEVEL";
        String MAIN_FEED_LIST_IMG = "YOUR_MAIN_FEED_LIST_IMG";
        String MAIN_SHOP_IMG = "YOUR_MAIN_SHOP_IMG";
        String EXIT_APP_IMG = "YOUR_EXIT_APP_IMG";

        String IMG_APP_ID = "YOUR_IMG_APP_ID";
        String IMG_FEED_LIST_ID = "YOUR_IMG_FEED_LIST_ID";
        String IMG_MAIN_DOUBLE = "YOUR_IMG_MAIN_DOUBLE";
        String IMG_MAIN_PASS_LEVEL = "YOUR_IMG_MAIN_PASS_LEVEL";
        String IMG_MAIN_CHECK_IN_DOUBLE = "YOUR_IMG_MAIN_CHECK_IN_DOUBLE";
        String IMG_EXIT_APP = "YOUR_IMG_EXIT_APP";

        // The ad codes are handed over by assigning AdTestActivity's static fields before start is
        // called, so they are already set when that screen opens and stay set in the process
        // afterwards.
        AdTestActivity.rewardVideoCodeDouble = REWARD_VIDEO_CODE_DOUBLE;
        AdTestActivity.rewardVideoCodeNormal = REWARD_VIDEO_CODE_NORMAL;
        AdTestActivity.rewardVideoCodePassLevel = REWARD_VIDEO_CODE_PASS_LEVEL;
        AdTestActivity.fullVideoCodeDouble = FULL_VIDEO_CODE_DOUBLE;
        AdTestActivity.fullVideoCodePassLevel = FULL_VIDEO_CODE_PASS_LEVEL;
        AdTestActivity.nativeExpressAdCode = NATIVE_EXPRESS_AD_CODE;
        AdTestActivity.splashCode = SPLASH_CODE;

        AdTestActivity.rqdAppId = RQD_APPID;
        AdTestActivity.rqdRewardVideoPassLevel = RQD_REWARD_VIDEO_PASS_LEVEL;
        AdTestActivity.rqdFullVideoDouble = RQD_FULL_VIDEO_DOUBLE;
        AdTestActivity.rqdFullVideoPassLevel = RQD_FULL_VIDEO_PASS_LEVEL;
        AdTestActivity.rqdImgDouble = RQD_IMG_DOUBLE;
        AdTestActivity.rqdFullImgPassLevel = RQD_FULL_IMG_PASS_LEVEL;

        AdTestActivity.passLevelSoftwarePosId = PASS_LEVEL_SOFTWARE_POS_ID;

        AdTestActivity.fullImgDouble = FULL_IMG_DOUBLE;
        AdTestActivity.fullImgPassLevel = FULL_IMG_PASS_LEVEL;
        AdTestActivity.mainFeedListImg = MAIN_FEED_LIST_IMG;
        AdTestActivity.mainShopImg = MAIN_SHOP_IMG;
        AdTestActivity.exitAppImg = EXIT_APP_IMG;

        AdTestActivity.imgAppId = IMG_APP_ID;
        AdTestActivity.imgFeedListId = IMG_FEED_LIST_ID;
        AdTestActivity.imgMainDouble = IMG_MAIN_DOUBLE;
        AdTestActivity.imgMainPassLevel = IMG_MAIN_PASS_LEVEL;
        AdTestActivity.imgMainCheckInDouble = IMG_MAIN_CHECK_IN_DOUBLE;
        AdTestActivity.imgExitApp = IMG_EXIT_APP;

        // start receives only the context; nothing is passed as intent extras.
        AdTestActivity.start(context);
    }
}
