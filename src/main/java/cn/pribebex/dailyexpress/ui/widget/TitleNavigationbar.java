package cn.pribebex.dailyexpress.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pribebex.dailyexpress.R;

/**
 * 页面顶部标题栏：左侧返回、中间标题、右侧文字按钮。
 * The title can be given in XML as android:text. Clicks go to the Delegate; without one the back
 * button calls the hosting activity's onBackPressed.
 */
public class TitleNavigationbar extends FrameLayout implements View.OnClickListener {

    public ImageView backView;
    public TextView titleView;
    public TextView rightView;
    public Delegate delegate;

    public TitleNavigationbar(@NonNull Context context) {
        this(context, null);
    }

    public TitleNavigationbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_base_title_navigationbar, this, true);
        backView = findViewById(R.id.iv_nav_back);
        titleView = findViewById(R.id.tv_nav_title);
        rightView = findViewById(R.id.tv_nav_right);
        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            setTitleText(title);
        }
        setRightText(null);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An empty text hides the right button.
     */
    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            if (delegate != null) {
                delegate.onLeftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == rightView) {
            if (delegate != null) {
                delegate.onRightClick();
            }
        } else if (v == titleView) {
            if (delegate != null) {
                delegate.onTitleClick();
            }
        }
    }

    /**
     * Click callbacks; override the ones needed.
     */
    public static class Delegate {
        /**
         * The back button on the left.
         */
        public void onLeftClick() {
        }

        public void onRightClick() {
        }

        public void onTitleClick() {
        }
    }
}
