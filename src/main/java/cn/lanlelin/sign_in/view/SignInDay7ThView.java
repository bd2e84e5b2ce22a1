/*
 * Day cell for the seventh day of the sign-in row. It inflates view_sign_in_day_7th and binds the
 * same seven fields as the normal cell, so that layout must supply every id looked up in
 * bindViews. Rendering and selection come from SignInDayView, and no listeners are attached.
 */
package cn.lanlelin.sign_in.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pribebex.dailyexpress.R;

public class SignInDay7ThView extends SignInDayView {

    public SignInDay7ThView(@NonNull Context context) {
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
        return R.layout.view_sign_in_day_7th;
    }

    public SignInDay7ThView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDay7ThView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty: this cell registers no click listeners of its own.
     */
    @Override
    public void setListeners() {
    }
}
