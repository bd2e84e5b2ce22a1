/*
 * Shows the lucky-draw screen, started through the static start helper. onCreate sets the layout,
 * makes the status bar transparent with dark mode off, and routes clicks on the close view to
 * onClick. onClick only calls BaseActivity's handler.
 */
package cn.lanlelin.draw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

public class LuckyDrawActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, LuckyDrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);
        // Whatever a tap on the close view does is decided by BaseActivity.onClick, since this
        // class adds nothing.
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
