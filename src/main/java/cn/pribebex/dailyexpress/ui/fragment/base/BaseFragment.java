package cn.pribebex.dailyexpress.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 所有页面 fragment 的基类。
 * A subclass names its layout in getLayoutId (or inflates its own in onCreateView). Once the view
 * exists the base calls initView and then initData; refreshData runs each time the fragment
 * comes back into view (onResume while shown, or shown again after being hidden).
 * Created by reflection, so subclasses keep a public no-argument constructor.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public Context context;
    public Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /**
     * The layout inflated by onCreateView; 0 means the subclass inflates its own view.
     */
    public int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initView();
        initData();
    }

    /**
     * Finds the views and sets their listeners.
     */
    public void initView() {
    }

    /**
     * Loads the data once the views are set up.
     */
    public void initData() {
    }

    /**
     * Reloads what the page shows; called whenever the fragment comes back into view.
     */
    public void refreshData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            refreshData();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
