/*
 * Shows a two-tab screen backed by a ViewPager and opens it on the tab index passed in the intent.
 * The tab fragments are given by class name to a TabFragmentAdapter together with their titles and
 * subtitles. The TabLayout is bound to the pager before the starting page is selected.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.global.DebugLog;

import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.fragment.DatasFragment;
import cn.pribebex.dailyexpress.ui.fragment.TestFragment;

import com.google.android.material.tabs.TabLayout;

public class AppTabActivity extends BaseActivity implements View.OnClickListener{

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Fragment[] fragments;
    public String[] titles;
    public String[] classNames;
    public String[] subtitles;
    public int position;

    /**
     * Passes no position extra, so the screen opens on the first tab.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AppTabActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tab);

        readPosition();
        findViews();
        init();
    }

    /**
     * A missing extra gives 0, the first tab. A caller must supply an index below the two tabs
     * defined in setupTabs.
     */
    public final void readPosition() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
    }

    public final void findViews() {
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        viewPager = (ViewPager)findViewById(R.id.vPager);
    }

    public final void init() {
        setupTabs();
    }

    public final void setupTabs() {

        // The arrays run in parallel: index i in classNames, titles, subtitles and fragments all
        // describe tab i.
        classNames = new String[]{DatasFragment.class.getName(), TestFragment.class.getName()};

        titles = new String[]{"关注", "粉丝"};

        subtitles = new String[]{"", ""};

        // Created with null slots and handed to the adapter along with the class names.
        fragments = new Fragment[classNames.length];

        // The limit equals the tab count, so the pager keeps every page alive.
        viewPager.setOffscreenPageLimit(classNames.length);

        TabFragmentAdapter newAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles, classNames, subtitles);

        viewPager.setAdapter(newAdapter);

        tabLayout.setupWithViewPager(viewPager);
        DebugLog.bindTabLayout(context, tabLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set last, after the adapter and tabs are bound, so the requested position selects an
        // existing page.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }



}
