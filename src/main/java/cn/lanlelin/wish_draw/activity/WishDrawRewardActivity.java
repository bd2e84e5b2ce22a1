/*
 * Shows the reward won from a wish draw on a full-screen page. start packs a CommonRewardVo into
 * the launch intent, onCreate inflates and wires the views, and loadReward reads the reward back
 * and fills the views from its first entry. The page stays open until the receive button finishes
 * it, while the share button opens the invite share. Reward handling and the optional upgrade
 * dialog run on every onCreate, so a recreated activity runs them again.
 */
package cn.lanlelin.wish_draw.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.api2.ShareHelper;
import app.prize.state.RewardDialogs;
import app.global.RewardIcons;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import com.zhang.library.view.XMStrokeTextView;

public class WishDrawRewardActivity extends BaseActivity {

    /**
     * The extra key used here must match the key loadReward reads back.
     */
    public static void start(Context context, CommonRewardVo commonRewardVo) {
        context.startActivity(new Intent(context, WishDrawRewardActivity.class)
                .putExtra("key_wish_draw_reward", commonRewardVo));
    }

    /**
     * Holds whatever the intent carried, null included, once loadReward has run.
     */
    public CommonRewardVo rewardVo;
    public RewardViewHolder rewardViews;

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View content = getLayoutInflater().inflate(R.layout.activity_wish_draw_reward, null);
        // The holder must exist before bindClicks and loadReward run, since both read its views.
        rewardViews = new RewardViewHolder(content);
        setContentView(rewardViews.root);

        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);

        bindClicks();

        loadReward();
    }

    public final void loadReward() {
        CommonRewardVo rewardVo = (CommonRewardVo) getIntent().getSerializableExtra("key_wish_draw_reward");
        this.rewardVo = rewardVo;
        // With no reward or an empty reward list nothing is bound or handled, and the layout keeps
        // its default views.
        if (rewardVo == null || ListUtils.isEmpty(rewardVo.getRewardVos())) {
            return;
        }

        // Only the first reward is displayed; any further entries in the list are not shown here.
        RewardVo vo = rewardVo.getRewardVos().get(0);

        rewardViews.rewardImage
                .setImageResource(RewardIcons.getIconRes(vo.getRewardKey()));
        // The count gets an x prefix, so a reward number of 5 shows as x5.
        rewardViews.numText.setText("x" + vo.getRewardNum());
        rewardViews.nameText.setText(vo.getRewardName());

        // handleReward gets the whole CommonRewardVo, not just the displayed first entry. The
        // upgrade dialog follows only when isLevelUp is true, and it is passed null as its last
        // argument.
        RewardDialogs.handleReward(this.rewardVo);
        if (rewardVo.isLevelUp()) {
            RewardDialogs.showUpgradeDialog(this, rewardVo.getUpgradeVo(), null);
        }
    }

    public final void bindClicks() {
        // The activity itself is the listener, so both buttons go through onClick below.
        rewardViews.shareButton.setOnClickListener(this);
        rewardViews.receiveButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Share leaves the page open, and receive is the only branch that closes it. Any other id
        // falls through to BaseActivity's handler.
        switch (v.getId()) {
            case R.id.iv_share: {
                ShareHelper.showInviteShare(activity);
                return;
            }
            case R.id.iv_receive: {
                finish();
                return;
            }
        }
        super.onClick(v);
    }

    /**
     * super.onBackPressed is not called, so the default finish on back never happens.
     */
    @Override
    public void onBackPressed() {
        // back press is ignored; the screen closes only through the receive button
    }

    /**
     * Finds the layout's views by id once, in the constructor, and exposes them to the activity
     * through public fields.
     */
    public static class RewardViewHolder {

        public View root;
        public ImageView shareButton;
        public TextView nameText;
        public XMStrokeTextView numText;
        public ImageView rewardImage;
        public ImageView receiveButton;

        public RewardViewHolder(View root) {
            this.root = root;
            FrameLayout expressBoxAdContain = root.findViewById(R.id.express_container);
            RelativeLayout bannerFeedAdContain = root.findViewById(R.id.banner_feed_ad_contain);
            shareButton = root.findViewById(R.id.iv_share);
            rewardImage = root.findViewById(R.id.iv_reward);
            numText = root.findViewById(R.id.tv_num);
            nameText = root.findViewById(R.id.tv_name);
            TextView descText = root.findViewById(R.id.tv_desc);
            receiveButton = root.findViewById(R.id.iv_receive);
        }
    }
}
