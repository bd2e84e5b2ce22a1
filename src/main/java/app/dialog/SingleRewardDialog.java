/*
 * Shows a single granted reward, with its icon, name and count, over a translucent dark backdrop.
 * A caller fills it through bindReward after initViews has found the views. A tap on the
 * background view, the back key or a touch outside closes it. On dismiss it calls x(true) on the
 * SVGA view before the base dismiss handling.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.global.ImageLoader;
import app.global.RewardIcons;

import cn.pribebex.dailyexpress.data.model.RewardVo;

import com.opensource.svgaplayer.SVGAImageView;

import cn.pribebex.dailyexpress.R;

/**
 * 发放了奖励的弹框
 */
public class SingleRewardDialog extends BaseDialog {
    public SVGAImageView svgaView;
    public ImageView rewardIcon;
    public TextView numText,nameText;

    public SingleRewardDialog(@NonNull Activity ownerActivity) {
        this(ownerActivity, null);
    }

    public SingleRewardDialog(@NonNull Activity ownerActivity, String adCode) {
        super(ownerActivity, R.style.dialog_40);
        // Back presses and touches outside the window both close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (!android.text.TextUtils.isEmpty(adCode)) {
            loadFeedAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
        // Set after setFullScreenWindow within this method, so this translucent background is the
        // one that stays.
        window.setBackgroundDrawableResource(R.color.translucent_60_black);
    }

    @Override
    public void initViews() {
        rewardIcon = findViewById(R.id.iv_reward);
        numText = findViewById(R.id.tv_num);
        nameText = findViewById(R.id.tv_name);
        svgaView = findViewById(R.id.iv_dialog_reward_svga);

        findViewById(R.id.view_bg).setOnClickListener(this);
    }

    public void bindReward(RewardVo rewardVo){
        // A remote icon URL comes first; when it is empty or null, the icon falls back to a local
        // resource looked up by reward key.
        if (!TextUtils.isEmpty(rewardVo.getRewardIcon())){
            ImageLoader.load(rewardIcon.getContext(),rewardVo.getRewardIcon(),rewardIcon);
        }
        else {
            rewardIcon.setImageResource(RewardIcons.getIconRes(rewardVo.getRewardKey()));
        }
        nameText.setText(rewardVo.getRewardName());

        // The count is prefixed with x, so a reward number of 5 shows as x5.
        numText.setText("x"+rewardVo.getRewardNum());
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check covers a dismiss that happens before initViews assigned the view.
        if (svgaView!=null){
            svgaView.x(true);
        }
        super.onDismiss(dialog);
    }
}
