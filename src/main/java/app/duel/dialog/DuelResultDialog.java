/*
 * Shows a full-screen dialog with a duel result: the user's avatar and points, and the rival's
 * name, avatar and points. The overrides give BaseDialog the layout id, the window setup and the
 * view lookup. bindResult writes into the view fields that initViews assigns, so it must run after
 * initViews; called earlier, it would fail on null views. The close and "again" buttons both go to
 * the same onClick, which only dismisses the dialog.
 */
package app.duel.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.global.ImageLoader;

import cn.talrolor.duel.model.FinalDuelInfo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.view.XMRoundedImageView;

public class DuelResultDialog extends BaseDialog {


    // 用户头像
    public XMRoundedImageView userAvatar;
    // 用户的积分
    public TextView userIntegralText;
    // 对手名称
    public TextView rivalNameText;
    // 对手头像
    public XMRoundedImageView rivalAvatar;
    // 对手的积分
    public TextView rivalIntegralText;

    public DuelResultDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        // 用户的名称
        TextView userNameText = findViewById(R.id.tv_name_user);
        // 用户头像
        userAvatar = findViewById(R.id.iv_avatar_user);
        // 用户的积分
        userIntegralText = findViewById(R.id.tv_integral_user);

        // 对手名称
        rivalNameText = findViewById(R.id.tv_name_rival);
        // 对手头像
        rivalAvatar = findViewById(R.id.iv_avatar_rival);
        // 对手的积分
        rivalIntegralText = findViewById(R.id.tv_integral_rival);

        // 关闭的按钮
        View close = findViewById(R.id.iv_close);
        // The dialog is its own click listener, so the click is handled by onClick below.
        close.setOnClickListener(this);

        // 再玩一次
        View again = findViewById(R.id.iv_again);
        // "Again" shares that listener; onClick does not check the id, so this button also just
        // dismisses.
        again.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Fills the views from one FinalDuelInfo: avatars load through ImageLoader using each view's
     * own context, and the points are converted to text.
     */
    public void bindResult(FinalDuelInfo duelInfo) {

        // 头像信息
        ImageLoader.load(userAvatar.getContext(), duelInfo.getUserAvatar(), userAvatar);
        // String.valueOf is needed because TextView.setText(int) treats an int as a string
        // resource id, not as a number to show.
        userIntegralText.setText(String.valueOf(duelInfo.getUserIntegral()));

        rivalNameText.setText(duelInfo.getRivalName());
        // 头像信息
        ImageLoader.load(rivalAvatar.getContext(),
                duelInfo.getRivalAvatar(), rivalAvatar);
        rivalIntegralText.setText(String.valueOf(duelInfo.getRivalIntegral()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_duel_result;
    }

    @Override
    public void onClick(View v) {
        // Dismisses for every clicked view, because the view id is never checked.
        dismiss();
    }


}
