/*
 * Full-screen dialog that shows a clock-in reward's icon and a formatted name-and-count
 * description, and requests a feed ad with a fixed slot id when constructed. Both the close icon
 * and the operation button only dismiss it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.ImageLoader;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.RewardVo;

public class ClockInRewardDialog extends BaseDialog {

    public ImageView image;
    public TextView desc;

    public ClockInRewardDialog(@NonNull Activity context) {
        super(context);
        loadFeedAd("tp035");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clock_in_reward;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        // showReward dereferences these views, so it works only after initViews has assigned them.
        image = findViewById(R.id.iv_image);
        desc = findViewById(R.id.tv_desc);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void showReward(RewardVo rewardVo) {
        ImageLoader.load(image.getContext(), rewardVo.getRewardIcon(), image);
        // Fills the same reward string resource as the fish game dialog, with the reward name and
        // count as its arguments.
        desc.setText(AppContext.getString(R.string.fish_game_game_reward, rewardVo.getRewardName(), rewardVo.getRewardNum()));
    }
}
