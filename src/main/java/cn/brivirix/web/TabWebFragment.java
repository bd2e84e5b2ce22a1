/*
 * A WebviewFragment for tabs that takes its page URL from the type_extra argument on first
 * creation and restores it from saved state under this class's name. Once the base class has
 * finished onActivityCreated, it also passes the webView to WebViewUtils.init.
 */
package cn.brivirix.web;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.utils.WebViewUtils;

public class TabWebFragment extends WebviewFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pageUrl = savedInstanceState.getString(TabWebFragment.class.getName());
        }
        super.onActivityCreated(savedInstanceState);
        // Called after super.onActivityCreated, so it works on the webView as the base class left
        // it.
        WebViewUtils.init(webView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageUrl = savedInstanceState.getString(TabWebFragment.class.getName());
        } else {
            Bundle args = getArguments();

            if (args != null) {
                pageUrl = args.getString("type_extra");
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(TabWebFragment.class.getName(), pageUrl);
        super.onSaveInstanceState(outState);
    }
}
