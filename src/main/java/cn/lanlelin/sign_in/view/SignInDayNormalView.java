/*
 * Standard day cell of the sign-in row; it differs from the seventh-day cell only in the layout it
 * returns. bindViews fills the seven fields that SignInDayView uses in setSignInInfo and
 * setSelected. view_sign_in_day_normal must therefore define each of those ids, or those methods
 * fail on a null field.
 */
package cn.lanlelin.sign_in.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pribebex.dailyexpress.R;

public class SignInDayNormalView extends SignInDayView {

    public SignInDayNormalView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindViews() {
        dayImage = findViewById(R.id.iv_day);
        dayText = findViewById(R.id.tv_day);
        rewardImageView = findViewById(R.id.iv_image);
        numText = findViewById(R.id.tv_num);
        nameText = findViewById(R.id.tv_name);
        shadowImage = findViewById(R.id.iv_shadow);
        checkImage = findViewById(R.id.iv_check);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sign_in_day_normal;
    }

    public SignInDayNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDayNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No click handling is attached to a normal cell.
     */
    @Override
    public void setListeners() {

    }

}
