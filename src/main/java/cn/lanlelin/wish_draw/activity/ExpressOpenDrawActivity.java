/*
 * Full-screen screen that plays the box-opening SVGA animation and then routes the reward passed
 * in its intent. If drawSwitch is 0 the animation starts right away. Otherwise the drawing board
 * is shown, and the animation starts when drawing completes or 5 s after creation, whichever comes
 * first. The reward is routed once the animation finishes, or through a 5 s timeout if the
 * animation does not step. Pendant-type rewards finish with RESULT_OK. Other rewards open
 * WishDrawOpenAnimActivity with request 257 and finish when it returns. Back presses are ignored
 * for the first 5 s.
 */
package cn.lanlelin.wish_draw.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.global.UserManager;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.wish_draw.view.DrawingBoardView;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhang.library.view.XMAutoHeightImageView;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class ExpressOpenDrawActivity extends BaseActivity implements Runnable {

    /**
     * Holds the same string as WishDrawOpenAnimActivity's key, so the reward is forwarded under
     * the same name.
     */
    private static final String KEY_OPEN_REWARD = "KEY_OPEN_REWARD";

    public Views views;
    /**
     * Wall-clock ms at creation, read by onBackPressed.
     */
    public long startTime;
    /**
     * Guards playOpenAnimation so that a drawing completion and the delayed 5 s start cannot both
     * launch it.
     */
    public boolean animationStarted;

    /**
     * No reward extra is passed here, so handleReward returns early and never finishes this
     * screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExpressOpenDrawActivity.class));
    }

    public static void startForResult(Fragment fragment, CommonRewardVo rewardVo) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ExpressOpenDrawActivity.class);
        intent.putExtra(KEY_OPEN_REWARD, rewardVo);
        // Request code 256 comes back to the fragment. The 0,0 transition removes the enter
        // animation.
        fragment.startActivityForResult(intent, 256);
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Routes the reward if the animation has not stepped within 5 s of being scheduled.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handleReward();
        }
    };

    /**
     * Does nothing when the extra or its reward list is missing. Only the first reward's key
     * decides the route.
     */
    public final void handleReward() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(KEY_OPEN_REWARD);
        if (serializable == null) {
            return;
        }
        CommonRewardVo rewardVo = (CommonRewardVo) serializable;
        List<RewardVo> rewards = rewardVo.getRewardVos();
        if (ListUtils.isEmpty(rewards)) {
            return;
        }
        String rewardKey = rewards.get(0).getRewardKey();
        // Example: "lucky_card" returns RESULT_OK at once. Any key outside these three opens the
        // reward animation screen.
        boolean isPendant = ("entity".equals(rewardKey) || "special_entity".equals(rewardKey) || "lucky_card".equals(rewardKey));
        if (isPendant) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            WishDrawOpenAnimActivity.start(activity, rewardVo);
            // The box is hidden while the reward screen runs. This screen closes when that screen
            // returns with request 257.
            views.boxAnim.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for 257 finishes with RESULT_OK, which the caller receives under request
        // 256.
        if (requestCode == 257) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 开箱时的5秒内不可关闭
        long curTime = System.currentTimeMillis();
        // Example: a back press 4000 ms after creation is ignored, and one at 6000 ms closes the
        // screen.
        if (curTime - startTime <= 5 * 1000) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_express_open_draw, null);
        setContentView(root);
        views = new Views(root);
        UiUtils.setTransparentStatusBar(activity);
        startTime = System.currentTimeMillis();
        views.boxAnim.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {
                // The first frame cancels the fallback, so the reward is then routed from
                // onFinished.
                AppContext.getHandler().removeCallbacks(timeoutRunnable);
            }

            @Override
            public void onFinished() {
                handleReward();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {
            }
        });

        views.drawBoard.setCallback(new DrawingBoardView.DrawCallback() {

            @Override
            public void onComplete() {
                // Cancels the pending 5 s start and starts the animation now.
                AppContext.getHandler().removeCallbacks(ExpressOpenDrawActivity.this);
                ExpressOpenDrawActivity.this.run();
            }
        });

        // A drawSwitch of 0 skips the drawing board. Any other value waits for drawing or for the
        // 5 s start.
        boolean isFirstDraw = UserManager.getInstance().getDrawSwitch() == 0;
        if (isFirstDraw) {
            playOpenAnimation();
        } else {
            AppContext.getHandler().postDelayed(this, 5000);
        }
    }

    @Override
    public void onDestroy() {
        if (views.boxAnim != null) {
            views.boxAnim.x(true);
            views.boxAnim.x(true);
        }
        AppContext.getHandler().removeCallbacks(timeoutRunnable);
        AppContext.getHandler().removeCallbacks(this);
        super.onDestroy();
    }

    public final void playOpenAnimation() {
        if (!animationStarted) {
            views.drawBoard.setVisibility(View.GONE);
            views.box.setVisibility(View.INVISIBLE);
            // Decodes the animation from app assets. Playback starts only in the completion
            // callback.
            final SVGAParser parser = new SVGAParser(activity);
            parser.decodeFromAssets("open_express.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    views.boxAnim.setImageDrawable(drawable);
                    views.boxAnim.setVisibility(View.VISIBLE);
                    views.boxAnim.s();
                    // Restarts the 5 s fallback from the moment playback begins.
                    AppContext.getHandler().removeCallbacks(timeoutRunnable);
                    AppContext.getHandler().postDelayed(timeoutRunnable, 5 * 1000);
                }

                @Override
                public void onError() {
                    // If decoding fails, the reward is routed immediately without the animation.
                    AppContext.getHandler().removeCallbacks(timeoutRunnable);
                    handleReward();
                }
            }, null);
            // 设置保底动画超时
            AppContext.getHandler().postDelayed(timeoutRunnable, 5 * 1000);
            // Set after the first call, so later calls do nothing.
            animationStarted = true;
        }
    }

    @Override
    public void run() {
        playOpenAnimation();
    }

    /**
     * Holder for the views the activity works with, looked up once from the inflated root.
     */
    public static final class Views {
        public View root;
        public SVGAImageView boxAnim;
        public XMAutoHeightImageView box;
        public DrawingBoardView drawBoard;

        public Views(View root) {
            this.root = root;
            ImageView bgView = root.findViewById(R.id.iv_bg);
            Space boxSpace = root.findViewById(R.id.space_box);
            boxAnim = root.findViewById(R.id.iv_express_box_anim);
            box = root.findViewById(R.id.iv_express_box);
            drawBoard = root.findViewById(R.id.view_draw_board);
        }
    }
}
