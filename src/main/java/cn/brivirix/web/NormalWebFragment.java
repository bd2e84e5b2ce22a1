/*
 * A WebviewFragment that takes its page URL from the type_extra argument on first creation. Across
 * recreation it keeps the URL in saved state under this class's name, and both onCreate and
 * onActivityCreated read it back from there.
 */
package cn.brivirix.web;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NormalWebFragment extends WebviewFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The URL is restored before super.onActivityCreated runs, so it is in place during the
        // base class's setup.
        if (savedInstanceState != null) {
            pageUrl = savedInstanceState.getString(NormalWebFragment.class.getName());
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageUrl = savedInstanceState.getString(NormalWebFragment.class.getName());
        } else {
            Bundle args = getArguments();

            if (args != null) {
                pageUrl = args.getString("type_extra");
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key is the class name, so each subclass keeps its own entry.
        outState.putString(NormalWebFragment.class.getName(), pageUrl);
        super.onSaveInstanceState(outState);
    }
}
