package cn.pribebex.dailyexpress.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pribebex.dailyexpress.R;

/**
 * 首页底部选项卡栏。
 * initTabs builds one tab per id (icon selector, title and a red point); the selected tab shows
 * its selected state. A tap on another tab selects it and calls onTabSelected, a tap on the
 * current tab calls onTabReselected. setSelectedTab changes the selection without a callback.
 */
public class NavigationbarBottom extends LinearLayout implements View.OnClickListener {

    public View[] tabViews = new View[0];
    public View[] redPoints = new View[0];
    public int selectedIndex = 0;
    public NavigationListener delegate;

    public NavigationbarBottom(@NonNull Context context) {
        this(context, null);
    }

    public NavigationbarBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param tabViewIds        the id each tab view gets, one per tab
     * @param selectorDrawables the icon of each tab, a selector on the selected state
     * @param titles            the title under each icon
     */
    public void initTabs(int[] tabViewIds, int[] selectorDrawables, String[] titles) {
        removeAllViews();
        int count = tabViewIds.length;
        tabViews = new View[count];
        redPoints = new View[count];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View tab = inflater.inflate(R.layout.ui_base_navigation_tab, this, false);
            tab.setId(tabViewIds[i]);
            ImageView icon = tab.findViewById(R.id.iv_nav_tab_icon);
            TextView title = tab.findViewById(R.id.tv_nav_tab_title);
            if (selectorDrawables != null && i < selectorDrawables.length) {
                icon.setImageResource(selectorDrawables[i]);
            }
            title.setText(titles != null && i < titles.length ? titles[i] : "");
            redPoints[i] = tab.findViewById(R.id.view_nav_tab_red_point);
            redPoints[i].setVisibility(View.GONE);
            tab.setTag(i);
            tab.setOnClickListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(tab, params);
            tabViews[i] = tab;
        }
        setSelectedTab(selectedIndex);
    }

    /**
     * Shows index as selected; no callback. Kept for tabs made later if called before initTabs.
     */
    public void setSelectedTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    /**
     * The red point of tabIndex shows when showIndex equals tabIndex, and hides otherwise (-1).
     */
    public void updateRedPoint(int tabIndex, int showIndex) {
        if (tabIndex < 0 || tabIndex >= redPoints.length) {
            return;
        }
        redPoints[tabIndex].setVisibility(showIndex == tabIndex ? View.VISIBLE : View.GONE);
    }

    public void setDelegate(NavigationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int index = (Integer) tag;
        if (index == selectedIndex) {
            if (delegate != null) {
                delegate.onTabReselected(index);
            }
            return;
        }
        setSelectedTab(index);
        if (delegate != null) {
            delegate.onTabSelected(index);
        }
    }

    public interface NavigationListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }
}
