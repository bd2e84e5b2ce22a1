package cn.pribebex.dailyexpress.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自定义组合控件的基类。
 * The constructor inflates getLayoutId() into this view, then calls bindViews, setListeners and
 * initData. These run inside the super constructor, so subclass fields must not have
 * initialisers that would overwrite what the hooks assign.
 */
public abstract class BaseAppView extends FrameLayout implements View.OnClickListener {

    public BaseAppView(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), getLayoutId(), this);
        bindViews();
        setListeners();
        initData();
    }

    public abstract int getLayoutId();

    /**
     * Finds the child views.
     */
    public void bindViews() {
    }

    /**
     * Sets the click and other listeners.
     */
    public void setListeners() {
    }

    /**
     * Fills the views with their first data.
     */
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
