/*
 * Base class for one day cell of the sign-in row. Subclasses choose the layout and fill the seven
 * view fields in bindViews. setSignInInfo then writes a SignInDayListVo into those fields.
 * setSelected copies the cell's selected state onto the day image, day text and name text so their
 * selectors follow the cell.
 */
package cn.lanlelin.sign_in.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.global.ImageLoader;
import app.global.RewardIcons;

import cn.lanlelin.sign_in.model.SignInDayListVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.widget.BaseAppView;

public abstract class SignInDayView extends BaseAppView {

    public ImageView dayImage;
    public TextView dayText;
    public ImageView rewardImageView;
    public TextView numText;
    public TextView nameText;
    public ImageView checkImage;
    public ImageView shadowImage;

    public SignInDayView(@NonNull Context context){
        super(context);
    }

    public void setSignInInfo(SignInDayListVo vo, boolean isToday) {
        dayText.setText(AppContext.getString(R.string.sign_in_day, vo.getSignDay()));
        // The today label replaces the numbered day text set just before it, so the order of these
        // two lines matters.
        if (isToday) dayText.setText(R.string.sign_in_day_today);

        // A non-zero result is a bundled drawable for the reward key. A result of 0 falls back to
        // loading rewardImage from its address.
        int result = RewardIcons.getIconRes(vo.getRewardKey());
        if (result != 0) {
            rewardImageView.setImageResource(result);
        } else {
            ImageLoader.load(rewardImageView.getContext(), vo.getRewardImage(), rewardImageView);
        }
        numText.setText(" " + AppContext.getString(R.string.text_num, vo.getRewardNum()) + " ");
        nameText.setText(vo.getRewardDesc());

        // Shadow and check follow the same flag, so a received day shows both and an unreceived
        // day shows neither.
        UiUtils.setVisibleOrGone(shadowImage, vo.hasSignedThisDay());
        UiUtils.setVisibleOrGone(checkImage, vo.hasSignedThisDay());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        dayImage.setSelected(selected);
        dayText.setSelected(selected);
        nameText.setSelected(selected);
    }

    public SignInDayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
