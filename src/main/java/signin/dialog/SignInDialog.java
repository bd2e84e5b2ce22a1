/*
 * Shows a seven-day sign-in dialog whose content comes from the config cached by SignInManager.
 * createContentView inflates the layout into a ViewHolder, initViews collects the seven day views
 * in order and wires both buttons, and initData fills them. While the dialog is registered on
 * EventBus, a SignConfigChangeEvent re-runs initData. Closing by back press or the close button
 * first prompts a user who is not logged in with the first-welfare dialog, and every dismissal
 * asks SpikeManager to post a message fetch.
 */
package signin.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.global.DebugLog;
import app.global.UserManager;

import signin.manager.SignInFlow;
import app.withdraw.task.WithdrawCashHelper;
import signin.manager.SignInManager;
import spike.manager.SpikeManager;

import cn.lanlelin.sign_in.model.SignInConfigModel;
import cn.lanlelin.sign_in.model.SignInDayListVo;
import cn.lanlelin.sign_in.view.SignInDay7ThView;
import cn.lanlelin.sign_in.view.SignInDayNormalView;
import cn.lanlelin.sign_in.view.SignInDayView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.SignConfigChangeEvent;


import cn.lanlelin.quicklibrary.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SignInDialog extends BaseDialog {

    /**
     * Looks up each child once, so later code reads fields instead of repeating findViewById; day
     * 7 uses its own view type, unlike days 1 to 6.
     */
    public static class ViewHolder {
        public View rootView;
        public SignInDayNormalView dayView1;
        public SignInDayNormalView dayView2;
        public SignInDayNormalView dayView3;
        public SignInDayNormalView dayView4;
        public SignInDayNormalView dayView5;
        public SignInDayNormalView dayView6;
        public SignInDay7ThView dayView7;

        public ImageView closeButton;
        public TextView operationButton;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            dayView1 = rootView.findViewById(R.id.view_day_1);
            dayView2 = rootView.findViewById(R.id.view_day_2);
            dayView3 = rootView.findViewById(R.id.view_day_3);
            dayView4 = rootView.findViewById(R.id.view_day_4);
            dayView5 = rootView.findViewById(R.id.view_day_5);
            dayView6 = rootView.findViewById(R.id.view_day_6);
            dayView7 = rootView.findViewById(R.id.view_day_7);
            closeButton = rootView.findViewById(R.id.iv_close);
            operationButton = rootView.findViewById(R.id.tv_operation);
        }
    }

    /**
     * Null until createContentView runs; initViews, initData and onClick all dereference it, so
     * they depend on the content view being created first.
     */
    public ViewHolder views;
    /**
     * Index 0 holds day 1 and index 6 holds day 7, so initData can pair list position i with
     * dayViews.get(i).
     */
    public List<SignInDayView> dayViews;

    public SignInDialog(@NonNull Activity activity) {
        super(activity, wendu.dsbridge.R.style.dialog_40);
        // Pairs with the unregister at the start of onDismiss, so config-change events reach the
        // dialog while it is up.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign_in;
    }

    @Override
    public void initViews() {
        dayViews = new ArrayList<>();
        dayViews.add(views.dayView1);
        dayViews.add(views.dayView2);
        dayViews.add(views.dayView3);
        dayViews.add(views.dayView4);
        dayViews.add(views.dayView5);
        dayViews.add(views.dayView6);
        dayViews.add(views.dayView7);

        // Both buttons route to onClick below, which tells them apart.
        views.closeButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        views = new ViewHolder(getLayoutInflater().inflate(getLayoutId(), null));
        return views.rootView;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initData() {
        SignInConfigModel configModel = SignInManager.getInstance().getConfig();
        // With no config or an empty day list the method returns before touching any view, leaving
        // the layout's own defaults.
        if (configModel == null || ListUtils.isEmpty(configModel.getSignListVoList())) {
            return;
        }

        // Once today is signed, the button is disabled and shows the done text instead of the
        // sign-in text.
        views.operationButton.setEnabled(!configModel.hasSignedToday());
        views.operationButton.setText(configModel.hasSignedToday() ? R.string.sign_in_operation_done : R.string.sign_in_operation_do);

        List<SignInDayListVo> signListVoList = configModel.getSignListVoList();
        // Stops at the shorter of the list and the seven views: a 10-item list fills all seven,
        // while a 5-item list leaves days 6 and 7 as they were.
        for (int i = 0; i < signListVoList.size() && i < 7; i++) {
            SignInDayListVo dayListVo = signListVoList.get(i);
            SignInDayView signInDayView = dayViews.get(i);
            // The config's current sign day picks which item is today; with getSignDay() of 3,
            // only the item whose own signDay is 3 is selected and flagged.
            boolean isTodaySignIn = configModel.getSignDay() == dayListVo.getSignDay();
            signInDayView.setSelected(isTodaySignIn);
            signInDayView.setSignInInfo(dayListVo, isTodaySignIn);
        }
    }

    /**
     * Shows the first-welfare dialog on the owner activity only when the user is not logged in.
     * Called from back press and the close button, but not from the operation button.
     */
    public final void ensureLoggedIn() {
        if (!UserManager.getInstance().isLogin()) {
            WithdrawCashHelper.showFirstWelfareDialog(getOwnerActivity());
        }
    }

    @Override
    public void onBackPressed() {
        ensureLoggedIn();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The operation button is matched by reference and the close button by view id; clicks
        // from any other view have no effect.
        if (v == views.operationButton) {
            openSignInPage();
        } else if (v.getId() == R.id.iv_close) {
            ensureLoggedIn();
            dismiss();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregistering first stops SignConfigChangeEvent deliveries once the dialog is going
        // away.
        EventBus.getDefault().unregister(this);

        // Posted on every dismissal, whether or not the user is logged in.
        SpikeManager.getInstance().requestMessageFetch();

        // For a user who is not logged in the method returns here, so the close tracking and
        // BaseDialog's own onDismiss handling run only for logged-in users.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        DebugLog.trackSignInDialogClose();
        super.onDismiss(dialog);
    }

    /**
     * Delivered on the main thread, so initData can touch views directly; of all BaseEvent types,
     * only SignConfigChangeEvent redraws from the latest SignInManager config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof SignConfigChangeEvent) {
            initData();
        }
    }


    /**
     * Hands the owner activity and this dialog to SignInFlow, which carries out the reward
     * request.
     */
    public final void openSignInPage() {
        SignInFlow.requestSignInReward(getOwnerActivity(), this);
    }
}
