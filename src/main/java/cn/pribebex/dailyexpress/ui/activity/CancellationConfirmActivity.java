/*
 * Shows an account cancellation confirmation page. Its title bar's back action closes the page,
 * and its button hands the current activity to DebugLog.cancelAccount.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.global.DebugLog;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

public class CancellationConfirmActivity extends BaseActivity {


    /**
     * Opens the page with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CancellationConfirmActivity.class);
        context.startActivity(intent);
    }

    public TitleNavigationbar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_confirm);
        initViews();
        initData();
    }

    public void initData() {

    }

    public void initViews() {
        // The title bar is looked up by the id titlebar, which must exist in
        // activity_cancellation_confirm.
        titleBar=(TitleNavigationbar)findViewById(R.id.titlebar);
        titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                // Runs the delegate's default handling before finishing.
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
            }
        });
        // The activity is the listener, and onClick filters clicks by id.
        findViewById(R.id.tv_cancellation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler sees every click first; only the cancellation button is acted on here.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_cancellation) {
            DebugLog.cancelAccount(activity);
        }
    }


}
