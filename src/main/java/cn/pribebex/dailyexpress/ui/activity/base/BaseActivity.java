package cn.pribebex.dailyexpress.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.pribebex.dailyexpress.R;

/**
 * 所有页面的基类。
 * Subclasses do their own work in onCreate after super.onCreate: setContentView, then their own
 * view and data setup. The base only keeps the shared references, the status bar and the
 * back/close clicks.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * This activity, for anonymous classes and helpers that need an Activity or a Context.
     */
    public Activity activity = this;
    public Context context = this;

    /**
     * Main-thread handler; its pending messages are dropped in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * iv_back and iv_close close the screen through onBackPressed, so a subclass's own back
     * handling still applies. Other ids are left to the subclass.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.iv_close) {
            onBackPressed();
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面。
     *
     * @param darkText true for dark status bar icons (light page background), false for light ones
     */
    public void initStatusBar(boolean darkText) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Called when the user moves between pages inside this screen (MainActivity: a tab is
     * selected). Nothing to do by default; a subclass adds its own handling.
     */
    public void onPageInteraction() {
    }
}
