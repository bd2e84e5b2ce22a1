/*
 * Shows the invite-friends screen. onCreate inflates activity_invite into an InviteViews holder,
 * makes it the content view, sets a transparent status bar and wires clicks through initViews.
 * onClick then opens the friend list for tv_my_friend or the invite share for layout_operation,
 * and hands any other view, such as the back icon, to the base class. An AccountRedInfoEvent
 * received through the base event activity calls refreshRedTip, as onCreate does once.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api2.ShareHelper;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.AccountRedInfoEvent;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.zhang.library.view.XMAutoHeightImageView;

/**
 * 邀请好友
 */
public class InviteActivity extends BaseEventActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    public InviteViews binding;

    public final void initViews() {
        DisplayUtils.fitStatusBar(binding.titleBar);
        binding.myFriendText.setOnClickListener(this);
        binding.operationLayout.setOnClickListener(this);
        // The back icon is looked up on the activity, not through the binding; its id matches no
        // case in onClick, so its click falls through to the default branch and super.onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    public final void refreshRedTip() {

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_friend:
                MyFriendActivity.start(activity);
                break;
            case R.id.layout_operation:
                ShareHelper.showInviteShare(activity);
                break;
            default:
                super.onClick(v);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent lets the holder look up its views before setContentView;
        // the root gets no parent layout parameters at inflate time, which is what the
        // InflateParams suppression covers.
        binding = new InviteViews(getLayoutInflater().inflate(R.layout.activity_invite, null));
        setContentView(binding.rootView);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);
        // initViews reads binding, so it must follow the assignment above, or binding.titleBar
        // would be null.
        initViews();
        refreshRedTip();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof AccountRedInfoEvent) {
            refreshRedTip();
        }
    }

    /**
     * Holds views found under the inflated root; it expects a root from activity_invite, since any
     * id missing from that layout leaves its field null.
     */
    public static class InviteViews {

        public View rootView;
        public TitleNavigationbar titleBar;
        public TextView myFriendText;
        public LinearLayout operationLayout;

        public InviteViews(View rootView) {
            this.rootView = rootView;
            titleBar = rootView.findViewById(R.id.view_title);
            myFriendText = rootView.findViewById(R.id.tv_my_friend);
            ImageView tvRedTip = rootView.findViewById(R.id.tv_red_tip);
            XMAutoHeightImageView ivBorder = rootView.findViewById(R.id.iv_border);
            operationLayout = rootView.findViewById(R.id.layout_operation);
        }
    }
}
