package cn.lanlelin.adunion.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ad.flow.util.DebugOutput;

/**
 * 广告测试页：列出测试页传入的各广告位id，以及最近的广告流程调试输出
 */
public class AdTestActivity extends Activity {
    public static String rewardVideoCodeDouble;
    public static String rewardVideoCodeNormal;
    public static String rewardVideoCodePassLevel;
    public static String fullVideoCodeDouble;
    public static String fullVideoCodePassLevel;
    public static String nativeExpressAdCode;
    public static String splashCode;
    public static String rqdAppId;
    public static String rqdRewardVideoPassLevel;
    public static String rqdFullVideoDouble;
    public static String rqdFullVideoPassLevel;
    public static String rqdImgDouble;
    public static String rqdFullImgPassLevel;
    public static String passLevelSoftwarePosId;
    public static String fullImgDouble;
    public static String fullImgPassLevel;
    public static String mainFeedListImg;
    public static String mainShopImg;
    public static String exitAppImg;
    public static String imgAppId;
    public static String imgFeedListId;
    public static String imgMainDouble;
    public static String imgMainPassLevel;
    public static String imgMainCheckInDouble;
    public static String imgExitApp;

    public TextView contentView;

    public static void start(Context context) {
        Intent intent = new Intent(context, AdTestActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("广告测试");
        contentView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setTextIsSelectable(true);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(contentView);
        setContentView(scrollView);
        contentView.setText(buildContent());
    }

    public final String buildContent() {
        StringBuilder sb = new StringBuilder();
        String[][] codes = {
                {"rewardVideoCodeDouble", rewardVideoCodeDouble},
                {"rewardVideoCodeNormal", rewardVideoCodeNormal},
                {"rewardVideoCodePassLevel", rewardVideoCodePassLevel},
                {"fullVideoCodeDouble", fullVideoCodeDouble},
                {"fullVideoCodePassLevel", fullVideoCodePassLevel},
                {"nativeExpressAdCode", nativeExpressAdCode},
                {"splashCode", splashCode},
                {"rqdAppId", rqdAppId},
                {"rqdRewardVideoPassLevel", rqdRewardVideoPassLevel},
                {"rqdFullVideoDouble", rqdFullVideoDouble},
                {"rqdFullVideoPassLevel", rqdFullVideoPassLevel},
                {"rqdImgDouble", rqdImgDouble},
                {"rqdFullImgPassLevel", rqdFullImgPassLevel},
                {"passLevelSoftwarePosId", passLevelSoftwarePosId},
                {"fullImgDouble", fullImgDouble},
                {"fullImgPassLevel", fullImgPassLevel},
                {"mainFeedListImg", mainFeedListImg},
                {"mainShopImg", mainShopImg},
                {"exitAppImg", exitAppImg},
                {"imgAppId", imgAppId},
                {"imgFeedListId", imgFeedListId},
                {"imgMainDouble", imgMainDouble},
                {"imgMainPassLevel", imgMainPassLevel},
                {"imgMainCheckInDouble", imgMainCheckInDouble},
                {"imgExitApp", imgExitApp},
        };
        for (String[] code : codes) {
            sb.append(code[0]).append(": ").append(code[1] == null ? "" : code[1]).append('\n');
        }
        sb.append("\n广告流程输出：\n");
        synchronized (DebugOutput.lines) {
            for (String line : DebugOutput.lines) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }
}
