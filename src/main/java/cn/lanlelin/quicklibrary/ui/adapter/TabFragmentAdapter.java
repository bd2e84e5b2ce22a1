package cn.lanlelin.quicklibrary.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of a ViewPager made of fragments given by class name. A page's fragment is created by
 * reflection the first time it is needed and kept in fragments[position]. Only the current page
 * is resumed.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    public Fragment[] fragments;
    public String[] titles;
    public String[] classNames;
    public String[] subtitles;

    public TabFragmentAdapter(@NonNull FragmentManager fm, Fragment[] fragments, String[] titles,
                              String[] classNames, String[] subtitles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.classNames = classNames;
        this.titles = titles;
        this.subtitles = subtitles;
        this.fragments = fragments != null && fragments.length >= classNames.length
                ? fragments : new Fragment[classNames.length];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments[position];
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(classNames[position]).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create page " + classNames[position], e);
            }
            fragments[position] = fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return classNames.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
