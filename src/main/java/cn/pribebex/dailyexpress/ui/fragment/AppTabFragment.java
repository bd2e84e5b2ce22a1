/*
 * Hosts a two-tab screen. onActivityCreated first finds the tab strip and the pager in the view
 * that onCreateView inflated, then builds the pager's adapter and links the strip to it. That
 * order matters, because setupViewPager dereferences both views. The pages are named by class name
 * rather than created here. An empty Fragment array of the same length goes to TabFragmentAdapter
 * along with the names, titles and subtitles, so all four arrays must keep the same length and
 * order.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.global.DebugLog;

import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;

public class AppTabFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Slots parallel to tabFragmentClassNames, created empty in setupViewPager and handed to the
     * adapter; index i belongs to the page whose class name is at index i.
     */
    public Fragment[] tabFragments;
    public String[] tabFragmentClassNames;
    public String[] tabTitles;
    public String[] tabSubtitles;

    public final void initTabs() {
        setupViewPager();
    }

    public final void setupViewPager() {
        tabFragmentClassNames = new String[] {
                TestFragment.class.getName(),
                DatasFragment.class.getName()
        };
        tabTitles = new String[] {"关注", "推荐"};
        tabSubtitles = new String[] {"", ""};
        tabFragments = new Fragment[tabFragmentClassNames.length];
        // The limit equals the page count (2 here), so neither page is dropped when the user
        // swipes to the other one.
        viewPager.setOffscreenPageLimit(tabFragmentClassNames.length);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the host activity.
        viewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(),
                tabFragments,
                tabTitles,
                tabFragmentClassNames,
                tabSubtitles));
        // Must come after setAdapter, because setupWithViewPager builds its tabs from the
        // adapter's page titles.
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
    }

    public final void bindViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
    }

    public final void updateVisibility(boolean isShow) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();

        initTabs();

        updateVisibility(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params on the layout's root are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_app_tabs, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        updateVisibility(false);
    }
}
