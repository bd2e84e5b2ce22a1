package app.core.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;

/**
 * 金币不足弹窗：显示还差多少金币，引导看视频领取金币。
 * Confirming calls listener.onConfirm() and closes; the caller then runs the video-and-claim flow.
 * The close button just closes.
 */
public class MallExchangeDialog extends BaseDialog {

    public TextView goldShortText;
    public TextView balanceText;
    public TextView userIdText;
    public TextView confirmButton;

    public MallExchangeDialog(@NonNull Activity activity) {
        this(activity, null);
    }

    public MallExchangeDialog(@NonNull Activity activity, String adCode) {
        super(activity, R.style.dialog_40);
        if (!TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mall_exchange;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        goldShortText = findViewById(R.id.tv_gold_short);
        balanceText = findViewById(R.id.tv_balance);
        userIdText = findViewById(R.id.tv_user_id);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Needs the views from initViews, so call it after construction.
     *
     * @param leftGold 还差的金币数
     * @param userId   用户id
     * @param balance  当前余额
     */
    public void bindData(int leftGold, int userId, double balance) {
        goldShortText.setText(AppContext.getString(R.string.mall_exchange_gold_short, leftGold));
        balanceText.setText(AppContext.getString(R.string.mall_exchange_balance, String.valueOf(balance)));
        userIdText.setText(AppContext.getString(R.string.mall_exchange_user_id, userId));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
