package app.core.mall.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.mall.exchange.MallTreasureBox;

import cn.lanlelin.mall.event.MallBoxCountdownEvent;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城宝箱弹窗：显示今日剩余开启次数和下次可开启的倒计时，点击开启交给 MallTreasureBox.openBox。
 * While showing it listens for MallBoxCountdownEvent and redraws the countdown on each tick.
 */
public class MallTreasureDialog extends BaseDialog {

    public TextView leftCountText;
    public TextView countdownText;
    public TextView openButton;

    public MallTreasureDialog(@NonNull Activity activity) {
        this(activity, null);
    }

    public MallTreasureDialog(@NonNull Activity activity, String adCode) {
        super(activity, R.style.dialog_40);
        if (!TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mall_treasure;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        leftCountText = findViewById(R.id.tv_left_count);
        countdownText = findViewById(R.id.tv_countdown);
        openButton = findViewById(R.id.tv_open);
        openButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshBox();
    }

    /**
     * Shows the open count left today and the state of the box: openable, limit reached, or the
     * time left until it opens.
     */
    public void refreshBox() {
        MallTreasureBox box = MallTreasureBox.getInstance();
        leftCountText.setText(AppContext.getString(R.string.mall_treasure_box_left_count, Math.max(0, box.getLeftOpenCount())));
        if (box.isOpenLimitReached()) {
            countdownText.setText(AppContext.getString(R.string.mall_treasure_box_open_limited));
        } else if (box.canOpenBox()) {
            countdownText.setText(AppContext.getString(R.string.mall_treasure_box_can_open));
        } else {
            StringBuilder builder = new StringBuilder();
            if (box.leftHours > 0) {
                builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_hours, box.leftHours));
            }
            if (box.leftHours > 0 || box.leftMinutes > 0) {
                builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_minutes, box.leftMinutes));
            }
            builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_seconds, box.leftSeconds));
            builder.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_label));
            countdownText.setText(builder.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountdownEvent(MallBoxCountdownEvent event) {
        refreshBox();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDismiss(dialog);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
                // openBox shows the limit or wait toast itself and dismisses this dialog after a
                // successful open.
                MallTreasureBox.getInstance().openBox(this);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
