package cn.lanlelin.collect.cards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.widget.BaseAppView;

/**
 * 集卡抽奖按钮：按钮一直轻轻缩放提示，点击回调 onDrawClick。release 停止动画。
 */
public class CollectCardMineV2View extends BaseAppView {

    public TextView drawView;
    public DrawCallback callback;

    public CollectCardMineV2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_collect_card_mine;
    }

    @Override
    public void bindViews() {
        drawView = findViewById(R.id.tv_draw);
    }

    @Override
    public void setListeners() {
        drawView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Pulses between 1.0 and 1.08 around its centre, 600 ms each way, until release.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        drawView.startAnimation(animation);
    }

    public void setCallback(DrawCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == drawView && callback != null) {
            callback.onDrawClick();
        }
    }

    /**
     * 停止动画，页面销毁时调用
     */
    public void release() {
        drawView.clearAnimation();
    }

    public interface DrawCallback {
        void onDrawClick();
    }
}
