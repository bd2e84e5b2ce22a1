/*
 * Announces a new user level with a scaling badge animation and a button that leads to the VIP
 * welfare screen. A caller passes the level to updateLevel, which sets the label, starts the
 * animation and stores the level in UserManager. It relies on initViews having found the badge and
 * the label. Any wired click dismisses the dialog, and the operation button also launches the
 * welfare activity unless that activity owns the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.UserManager;
import cn.lanlelin.quicklibrary.utils.anim.AnimationEndListener;
import cn.lanlelin.quicklibrary.utils.anim.ScaleAnimationBuilder;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.VipWelfareActivity;

public class LevelUpDialog extends BaseDialog {
    public ImageView levelBg;
    public TextView levelText;

    public LevelUpDialog(@NonNull Activity ownerActivity) {
        this(ownerActivity, null);
    }

    public LevelUpDialog(@NonNull Activity ownerActivity, String adCode) {
        super(ownerActivity, R.style.dialog_40);
        if (!TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_level_up;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        levelBg = findViewById(R.id.iv_level_bg);
        levelText = findViewById(R.id.tv_level);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The close icon skips this branch and only reaches the dismiss below.
        if (v.getId() == R.id.tv_operation) {
            if (!(getOwnerActivity() instanceof VipWelfareActivity)) { //在当前界面不是VIP福利界面才需要跳转，在福利界面就不用了
                VipWelfareActivity.launch(getOwnerActivity());
            }
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void updateLevel(int oldLevel, int newLevel) {
        // The label is filled with newLevel through the text_level format string.
        levelText.setText(AppContext.getString(R.string.text_level, newLevel));
        playLevelAnimation();
        //更新本地用户的等级
        UserManager.getInstance().setUserLevel(newLevel);
    }

    public final void playLevelAnimation() {
        // Builds a 300 ms scale from 10% to full size on both axes, pivoting on the badge's centre
        // (0.5 of its own width and height), and speeding up toward the end.
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(Animation.RELATIVE_TO_SELF);
        builder.setPivotX(0.5F);
        builder.setPivotY(0.5F);
        builder.setFromX(0.1F);
        builder.setToX(1.0F);
        builder.setFromY(0.1F);
        builder.setToY(1.0F);
        builder.setDuration(300L);
        builder.setInterpolator(new AccelerateInterpolator());
        builder.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The label is hidden while the badge grows and appears again only when the
                // animation ends, so it is never shown over a badge that is still scaling.
                levelText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                levelText.setVisibility(View.VISIBLE);
            }
        });
        ScaleAnimation scaleAnimation = builder.build();
        // The animation runs on the badge background, not on the label.
        levelBg.startAnimation(scaleAnimation);
    }
}
