/*
 * Test screen for the drainage feature. It shows the user's daily video count, the
 * AppConfig.offset value and the lead-in progress text, and lists the current lead-in entries. Its
 * buttons reload the drainage configs or try to show the drainage dialog. Views are looked up in
 * onCreate and filled in onResume, so the figures are read again each time the screen comes back
 * to the front.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.global.UserManager;
import app.drainage.DrainageHelper;
import app.drainage.lead.LeadIntoManager;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.adapter.DrainageConfigAdapter;

import cn.lanlelin.quicklibrary.utils.TipHelper;

public class DrainageTestActivity extends BaseActivity {
    public DrainageConfigAdapter configAdapter;

    public TextView videoNumText;
    public TextView ecpmText;
    public TextView drainageCountText;

    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, DrainageTestActivity.class));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the three buttons are matched by id, and
        // any other id is ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                DrainageHelper.loadDrainageConfigs(activity);
                break;
            case R.id.btn_reward_video:
                // This button only shows a tip; no drainage action runs for it.
                TipHelper.show("天天拆快递没有视频引流");
                break;
            case R.id.btn_check_dialog:
                DrainageHelper.tryShowDrainageDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drainage_test);
        UiUtils.setStatusBarDarkMode(true, activity);
        videoNumText = (TextView) findViewById(R.id.tv_video_num);
        ecpmText = (TextView) findViewById(R.id.tv_ecpm_num);
        drainageCountText = (TextView) findViewById(R.id.tv_user_drainage_count);

        RecyclerView recyclerView = findViewById(R.id.rv_content);
        configAdapter = new DrainageConfigAdapter();
        recyclerView.setAdapter(configAdapter);
    }

    @Override
    public void onResume() {
        // Runs after onCreate, so the text views and configAdapter already exist here.
        super.onResume();
        String videoNumStr = "用户已看视频数：" + UserManager.getInstance().getDayVideoCount();
        videoNumText.setText(videoNumStr);
        String ecpmNumStr = "用户当前ECPM：" + AppConfig.offset;
        ecpmText.setText(ecpmNumStr);

        String triggerTimesStr = "用户引流触发次数：" + LeadIntoManager.getInstance().getLeadProgressText();
        drainageCountText.setText(triggerTimesStr);
        // On every resume, the adapter's list is replaced with the lead-in entries held by
        // LeadIntoManager.
        configAdapter.getDataHolder().setDataList(LeadIntoManager.getInstance().getLeadIntoList());
    }
}
