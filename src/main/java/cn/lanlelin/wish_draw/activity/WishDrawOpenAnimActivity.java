/*
 * Shows the reward that was opened from the box. It reads the forwarded CommonRewardVo and fills
 * the name, count and icon of its first reward. While the box SVGA steps, the reward views are
 * revealed once playback reaches 70%. The share button opens the invite share. The receive button
 * sets RESULT_OK and finishes, which completes request 257 in ExpressOpenDrawActivity. Back
 * presses are ignored.
 */
package cn.lanlelin.wish_draw.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api2.ShareHelper;
import app.global.ImageLoader;
import app.global.RewardIcons;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.view.XMAutoHeightImageView;

import cn.lanlelin.quicklibrary.utils.ListUtils;

public class WishDrawOpenAnimActivity extends BaseActivity {

    public OpenAnimViews views;
    /**
     * Becomes true after the reward views are revealed, so later animation steps skip the reveal.
     */
    public boolean rewardShown;

    /**
     * Holds the same string as ExpressOpenDrawActivity's key, so the forwarded extra is read back
     * here.
     */
    private static final String KEY_OPEN_REWARD = "KEY_OPEN_REWARD";

    /**
     * Request code 257 is the one the opening screen checks in onActivityResult.
     */
    public static void start(Activity activity, CommonRewardVo rewardVo) {
        Intent intent = new Intent(activity, WishDrawOpenAnimActivity.class);
        intent.putExtra(KEY_OPEN_REWARD, rewardVo);
        activity.startActivityForResult(intent, 257);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * With a null extra or an empty reward list, the views keep their layout defaults. Only the
     * first reward is displayed.
     */
    public final void showReward() {
        CommonRewardVo rewardVo = (CommonRewardVo) getIntent().getSerializableExtra(KEY_OPEN_REWARD);
        if (rewardVo == null || ListUtils.isEmpty(rewardVo.getRewardVos())) {
            return;
        }
        RewardVo reward = rewardVo.getRewardVos().get(0);
        views.titleView.setText(reward.getRewardName());
        views.numView.setText(AppContext.getString(R.string.text_num, reward.getRewardNum()));
        // A remote icon URL is preferred. Without one, a local icon is chosen from the reward key.
        if (!TextUtils.isEmpty(reward.getRewardIcon())) {
            ImageLoader.load(views.rewardIcon.getContext(), reward.getRewardIcon(), views.rewardIcon);
        } else {
            views.rewardIcon.setImageResource(RewardIcons.getIconRes(reward.getRewardKey()));
        }
    }

    public final void initListeners() {
        // Adjusts the share view for the status bar, which onCreate makes transparent.
        DisplayUtils.fitStatusBar(views.shareView);
        views.boxAnim.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The box animation is hidden once playback ends.
                views.boxAnim.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double percentage) {
                // Example: at 0.5 nothing happens. At 0.7 or later all reward views appear, and
                // the flag stops later steps from repeating this.
                if (percentage < .7 || rewardShown) {
                    return;
                }
                views.boxTitle.setVisibility(View.VISIBLE);
                views.shareView.setVisibility(View.VISIBLE);
                views.rewardIcon.setVisibility(View.VISIBLE);
                views.rewardBg.setVisibility(View.VISIBLE);
                views.titleView.setVisibility(View.VISIBLE);
                views.numView.setVisibility(View.VISIBLE);
                views.rewardSvga.setVisibility(View.VISIBLE);
                views.rewardSeat.setVisibility(View.VISIBLE);
                views.descView.setVisibility(View.VISIBLE);
                views.openReceiveView.setVisibility(View.VISIBLE);
                rewardShown = true;
            }
        });
        // The activity itself handles both clicks, telling them apart by view id in onClick.
        views.shareView.setOnClickListener(this);
        views.openReceiveView.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_share:
                ShareHelper.showInviteShare(activity);
                break;
            case R.id.iv_open_receive:
                // The opening screen finishes on request 257 whatever the result code is.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_wish_draw_open_anim, null);
        setContentView(root);
        // Views must exist before initListeners and showReward, because both dereference them.
        views = new OpenAnimViews(root);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(false, activity);
        initListeners();
        showReward();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽，不允许返回
    }

    @Override
    public void onDestroy() {
        // Only the reward SVGA view gets this call on teardown.
        if (views.rewardSvga != null) {
            views.rewardSvga.x(true);
        }
        super.onDestroy();
    }

    /**
     * Holder for the reward screen's views, looked up once from the inflated root.
     */
    public static final class OpenAnimViews {
        public View root;
        public SVGAImageView boxAnim;
        public ImageView boxTitle;
        public XMAutoHeightImageView shareView;
        public ImageView rewardIcon;
        public ImageView rewardBg;
        public TextView titleView;
        public TextView numView;
        public SVGAImageView rewardSvga;
        public ImageView rewardSeat;
        public TextView descView;
        public ImageView openReceiveView;

        public OpenAnimViews(View root) {
            this.root = root;
            boxAnim = root.findViewById(R.id.iv_box_anim);
            boxTitle = root.findViewById(R.id.iv_box_title);
            shareView = root.findViewById(R.id.iv_share);
            rewardIcon = root.findViewById(R.id.iv_reward);
            rewardBg = root.findViewById(R.id.iv_reward_bg);
            titleView = root.findViewById(wendu.dsbridge.R.id.tv_title);
            numView = root.findViewById(R.id.tv_num);
            rewardSvga = root.findViewById(R.id.iv_reward_svga);
            rewardSeat = root.findViewById(R.id.iv_reward_seat);
            descView = root.findViewById(R.id.tv_desc);
            openReceiveView = root.findViewById(R.id.iv_open_receive);
        }
    }
}
