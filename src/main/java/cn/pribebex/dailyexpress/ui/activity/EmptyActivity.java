/*
 * Shows a static layout under a title bar whose left button acts like the system back button.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.os.Bundle;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

public class EmptyActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set up before the content view is inflated.
        initStatusBar(true);
        setContentView(R.layout.activity_empty);
        initTitleBar();

    }

    public final void initTitleBar() {
        TitleNavigationbar navigationbar = findViewById(R.id.view_title);
        navigationbar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                // Goes through onBackPressed rather than finish, so any back handling the activity
                // has also applies to this button.
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });
    }


}
