/*
 * Shows the finished image of a completed puzzle level and offers share, save, retry and
 * next-level actions. start puts the level into the intent under key_current_level. onCreate
 * inflates the layout, reads that extra into levelInfo, wires the clicks, then loads the level's
 * image for the current user and requests an interstitial ad. The saved flag is shared between
 * saveImage calls, so a second save only repeats the success toast.
 */
package cn.lanlelin.puzzle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api2.ShareHelper;
import app.global.ActionCheckUtil;
import app.global.UserManager;

import core.module.puzzle.image.PuzzleImageManager;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.puzzle.model.PuzzleLevelInfoVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

/**
 * 描述：关卡完成 设置页
 */
public class PuzzleCompleteActivity extends BaseActivity {
    public PuzzleCompleteViews views;
    public PuzzleLevelInfoVo levelInfo;
    /**
     * Set from the result of saveLevelImage; it stays false after a failed save, so the next tap
     * tries again.
     */
    public boolean saved;


    public static class PuzzleCompleteViews {
        public View root;
        /**
         * 返回按钮
         */
        public ImageView backButton;
        /**
         * 分享按钮
         */
        public ImageView shareButton;
        public ConstraintLayout topLayout;
        public ImageView image;
        public View nextLevelView;
        public View saveButton;
        public View tryAgainButton;

        public PuzzleCompleteViews(View rootView) {
            this.root = rootView;
            this.backButton = rootView.findViewById(R.id.iv_back);
            this.shareButton = rootView.findViewById(R.id.iv_share);
            this.topLayout = rootView.findViewById(R.id.layout_top);
            this.image = rootView.findViewById(R.id.iv_image);
            TextView nextLevel = rootView.findViewById(R.id.tv_next_level);
            this.nextLevelView = rootView.findViewById(R.id.view_next_level);
            this.saveButton = rootView.findViewById(R.id.view_save_image);
            this.tryAgainButton = rootView.findViewById(R.id.tv_try_again);
        }
    }

    /**
     * The extra key must match the one readLevelFromIntent reads, and that method reads the level
     * back as a Serializable.
     */
    public static void start(Context context, PuzzleLevelInfoVo levelInfo) {
        context.startActivity(new Intent(context, PuzzleCompleteActivity.class).putExtra("key_current_level", levelInfo));
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and handed to setContentView, so the same root can first be
        // passed to PuzzleCompleteViews for its lookups.
        View view = getLayoutInflater().inflate(R.layout.activity_puzzle_complete, null);
        views = new PuzzleCompleteViews(view);
        setContentView(view);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        // Must run before loadImageAndShowAd, because loadCompleteImage does nothing while
        // levelInfo is null.
        readLevelFromIntent(getIntent());
        bindClicks();
        loadImageAndShowAd();
    }

    public final void loadImageAndShowAd() {
        loadCompleteImage();
        // Requested only after loadCompleteImage has returned.
        ActionCheckUtil.showInterstitialAd(activity, "cp001", null);
    }



    public final void bindClicks() {
        // Pads the top bar for the status bar that onCreate made transparent.
        DisplayUtils.fitStatusBar(views.topLayout);
        views.backButton.setOnClickListener(this);
        views.shareButton.setOnClickListener(this);
        views.nextLevelView.setOnClickListener(this);
        views.saveButton.setOnClickListener(this);
        views.tryAgainButton.setOnClickListener(this);
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share: // 分享
                ShareHelper.showInviteShare(activity);
                break;
            case R.id.tv_try_again:
                loadCompleteImage();
                break;
            case R.id.view_save_image:
                saveImage();
                break;
            case R.id.view_next_level:
                PuzzleGameActivity.startPuzzleGame(activity);
                // Finishing after starting the game removes this page, so going back from the new
                // level does not return here.
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public final void loadCompleteImage() {
        // Does nothing without a level. A null bitmap reveals the retry button; a loaded one hides
        // it with INVISIBLE, which keeps its layout space so the page does not shift between the
        // two states.
        if (levelInfo != null) {
            int userId = UserManager.getInstance().getUserId();
            Bitmap image = PuzzleImageManager.getInstance().getLevelImage(userId, levelInfo);
            if (image == null) {
                views.tryAgainButton.setVisibility(View.VISIBLE);
            } else {
                views.image.setImageBitmap(image);
                views.tryAgainButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void readLevelFromIntent(Intent intent) {
        levelInfo = (PuzzleLevelInfoVo) intent.getSerializableExtra("key_current_level");
    }

    public final void saveImage() {
        // Once a save has succeeded, later taps only show the success toast and do not write the
        // image again.
        if (saved) {
            ToastUtils.show(AppContext.getString(R.string.puzzle_save_success));
            return;
        }
        int userId = UserManager.getInstance().getUserId();
        PuzzleImageManager puzzleImageManager = PuzzleImageManager.getInstance();
        saved = puzzleImageManager.saveLevelImage(userId, levelInfo);
    }
}
