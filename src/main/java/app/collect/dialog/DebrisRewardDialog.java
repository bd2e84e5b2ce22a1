/*
 * Full-screen dialog showing a card-fragment reward. showReward formats the card name, count and
 * fragment time into two string resources and sets the icon, and tapping either the operation view
 * or the close view simply dismisses it.
 */
package app.collect.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.lanlelin.quicklibrary.app.AppContext;

import cn.pribebex.dailyexpress.R;

public class DebrisRewardDialog extends BaseDialog {

    public ImageView iconImage;
    public TextView descView,nameView;

    public DebrisRewardDialog(@NonNull Activity context) {
        super(context,wendu.dsbridge.R.style.dialog_40);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        iconImage = findViewById(R.id.iv_image);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_desc);
        findViewById(R.id.iv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_debris_reward;
    }

    public void showReward(String cardName,int cardCount,int debrisTime,int iconRes){
        // Argument order must match the placeholders in each resource: the title takes the name
        // and then debrisTime, and the description takes the count and then the name.
        nameView.setText(AppContext.getString(R.string.collect_debris_reward_title,cardName,debrisTime));
        descView.setText(AppContext.getString(R.string.collect_debris_reward_desc,cardCount,cardName));
        iconImage.setImageResource(iconRes);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
