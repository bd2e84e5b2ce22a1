/*
 * Inflates fragment_empty with a null parent. Once the host activity is created, it calls
 * initViews and then initData. Click handling goes to BaseFragment first and then to a switch on
 * the view id.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    public final void initData() {

    }

    public final void initViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_empty, null);
        return rootView;
    }
}
