/*
 * Shows a full-screen dialog with the points just rewarded and the current total, and requests a
 * feed ad when constructed. showIntegral writes into views assigned in initViews, so it must be
 * called after them. The close and operation buttons each call the inherited listener, onClose or
 * onConfirm, when one is set, and then dismiss.
 */
package app.duel.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.lanlelin.quicklibrary.app.AppContext;

import cn.pribebex.dailyexpress.R;

public class IntegralRewardDialog extends BaseDialog {

    // 奖励的数额
    public TextView rewardText;
    // 当前总的积分
    public TextView currentIntegralText;


    @SuppressLint("WrongConstant")
    public IntegralRewardDialog(@NonNull Activity context) {
        super(context);
        // The feed ad is requested at construction, before the dialog is shown, using a fixed
        // placement code.
        loadFeedAd("tp036");
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        rewardText = findViewById(R.id.tv_integral_reward);
        currentIntegralText = findViewById(R.id.tv_integral_current);

        // 操作
        View operation = findViewById(R.id.iv_operation);
        operation.setOnClickListener(this);

        // 关闭
        View close = findViewById(R.id.iv_close);
        close.setOnClickListener(this);
    }

    public void showIntegral(int rewardIntegral, int currentIntegral) {
        rewardText.setText(String.valueOf(rewardIntegral));
        // The current total is put into a formatted string resource instead of being shown as a
        // bare number.
        currentIntegralText.setText(AppContext.getString(R.string.duel_integral_current, Integer.valueOf(currentIntegral)));
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_duel_integral_reward;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The listener is optional; without one, both buttons only dismiss.
                if (listener != null) {
                    listener.onClose();
                }
                // The callback runs before dismiss, so the listener sees the dialog still open.
                dismiss();
                break;
            case R.id.iv_operation:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
