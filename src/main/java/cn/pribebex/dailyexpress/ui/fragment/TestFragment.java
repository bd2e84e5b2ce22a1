/*
 * Debug screen with four tappable views; each opens a different activity: a list page, a tab page,
 * an in-app web page, or a test page. onCreateView inflates the layout and keeps it in rootView.
 * onActivityCreated then wires the click listeners, so the layout already exists when the views
 * are looked up.
 */
package cn.pribebex.dailyexpress.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.AppTabActivity;
import cn.pribebex.dailyexpress.ui.activity.DatasActivity;
import cn.pribebex.dailyexpress.ui.activity.TestActivity;
import cn.pribebex.dailyexpress.ui.fragment.base.BaseFragment;
import cn.brivirix.web.WebViewActivity;

/**
 * Describe:测试 fragment
 */
public class TestFragment extends BaseFragment   {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are bound only after the base class has handled activity creation.
        bindClickListeners();
        initData();

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then adds this screen's
        // navigation.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_datas_activity:
                //列表页面
                DatasActivity.launch(context);
                break;
            case R.id.btn_tabs_activity:
                //Tab页面
                AppTabActivity.start(context);
                break;
            case R.id.btn_web_activity:
                //第三方库的内置浏览器
                WebViewActivity.start(context,"http://m.baidu.com/");
                break;
            case R.id.tv_hello_word:
                //测试页
                TestActivity.start(context);
                break;
        }
    }

    /**
     * Registers this fragment for exactly the four IDs handled in onClick. An ID added there also
     * needs a line here, or its view never reports clicks.
     */
    public final void bindClickListeners(){
        findView(R.id.tv_hello_word).setOnClickListener(this);
        findView(R.id.btn_datas_activity).setOnClickListener(this);
        findView(R.id.btn_tabs_activity).setOnClickListener(this);
        findView(R.id.btn_web_activity).setOnClickListener(this);

    }

    public final void initData(){

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView as well as returned.
        rootView=inflater.inflate(R.layout.fragment_test,null);
        return rootView;
    }
}
