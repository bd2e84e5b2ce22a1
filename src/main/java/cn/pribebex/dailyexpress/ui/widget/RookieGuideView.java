package cn.pribebex.dailyexpress.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import app.config.AppConfig;
import app.global.UserManager;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.GuideEvent;

/**
 * 新手引导浮层。
 * showGuide walks the new user through two steps, game then puzzle; each tap on the button moves
 * on. Every step is stored in AppConfig.tag and posted as a GuideEvent of that type, so the game
 * page can point at its entrance. After the last step the tag is guide_step_complete, the guide
 * flag is cleared, the overlay hides and a final GuideEvent lets the main page go on (sign-in).
 */
public class RookieGuideView extends FrameLayout implements View.OnClickListener {

    public static final String STEP_GAME = "guide_step_game";
    public static final String STEP_PUZZLE = "guide_step_puzzle";
    public static final String STEP_COMPLETE = "guide_step_complete";

    public TextView hintView;
    public TextView nextView;

    public RookieGuideView(@NonNull Context context) {
        this(context, null);
    }

    public RookieGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_base_rookie_guide, this, true);
        hintView = findViewById(R.id.tv_guide_hint);
        nextView = findViewById(R.id.tv_guide_next);
        nextView.setOnClickListener(this);
        // The overlay takes every touch while it shows, so the page below waits for the guide.
        setClickable(true);
        setVisibility(View.GONE);
    }

    public void showGuide() {
        setVisibility(View.VISIBLE);
        showStep(STEP_GAME);
    }

    public final void showStep(String step) {
        AppConfig.tag = step;
        if (STEP_GAME.equals(step)) {
            hintView.setText(R.string.ui_base_guide_game);
            nextView.setText(R.string.ui_base_guide_next);
        } else if (STEP_PUZZLE.equals(step)) {
            hintView.setText(R.string.ui_base_guide_puzzle);
            nextView.setText(R.string.ui_base_guide_done);
        }
        EventBus.getDefault().post(new GuideEvent(step));
    }

    public final void finishGuide() {
        UserManager.getInstance().setGuideFlag(false);
        setVisibility(View.GONE);
        showStep(STEP_COMPLETE);
    }

    @Override
    public void onClick(View v) {
        if (v == nextView) {
            if (STEP_GAME.equals(AppConfig.tag)) {
                showStep(STEP_PUZZLE);
            } else {
                finishGuide();
            }
        }
    }
}
