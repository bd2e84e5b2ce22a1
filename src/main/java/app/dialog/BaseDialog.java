/*
 * Base for the app's dialogs: its constructors run a fixed setup sequence in which subclass hooks
 * supply content, window styling, views and data. Content comes from createContentView when it
 * returns a view, otherwise from getLayoutId when that is non-zero. The dialog listens to its own
 * show and dismiss events, forwards them to an optional DialogListener, and destroys any loaded
 * feed ad on dismiss. While started it registers as an Observer with the shared LifecycleManager,
 * and show does nothing once the owning Activity is finishing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.event.LifecycleManager;
import core.base.ad.ExpressAdHelper;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import cn.pribebex.dailyexpress.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener, LifecycleManager.Observer,
    DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Holds the owning Activity as a Context; show checks that it is still an Activity before
     * displaying.
     */
    public Context context;

    public DialogListener listener;

    /**
     * Created on the first loadFeedAd call, reused by later calls, and destroyed in onDismiss.
     */
    public ExpressAdHelper adLoader;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        getClass().getSimpleName();
        initDialog(activity);
    }

    public BaseDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        getClass().getSimpleName();
        initDialog(activity);
    }

    /**
     * Runs inside the superclass constructor, so every subclass hook runs before the subclass
     * constructor body, and a subclass field with an initializer is reassigned after the hooks
     * have set it. The owner is set first so setupWindow can call getOwnerActivity. Content is set
     * before initViews so that findViewById finds the views.
     */
    public final void initDialog(Activity activity) {
        this.context = activity;

        setOwnerActivity(activity);

        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            int layoutId = getLayoutId();
            if (layoutId != 0) {
                setContentView(layoutId);
            }
        }

        setupWindow(getWindow());
        initViews();
        initData();

        // Dialog keeps a single show listener and a single dismiss listener, so a subclass that
        // calls setOnDismissListener replaces this one and loses both the ad cleanup and the
        // onDismissed callback.
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public View createContentView() {
        return null;
    }

    public abstract void setupWindow(Window window);

    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();

    public BaseDialog setDialogListener(DialogListener v) {
        this.listener = v;
        return this;
    }

    /**
     * Default handling only closes on the iv_close view; subclasses that override onClick must
     * handle iv_close themselves.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_close == v.getId()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * An empty id is skipped. A layout without both ad containers fails fast with an exception. A
     * second call reuses the same loader.
     */
    public void loadFeedAd(String positionId) {
        if (TextUtils.isEmpty(positionId)) {
            return;
        }

        FrameLayout layout = findViewById(R.id.express_container);
        RelativeLayout relativeLayout = findViewById(R.id.banner_feed_ad_contain);
        if (layout == null || relativeLayout == null) {
            throw new IllegalArgumentException("贴片广告必须得先添加[express_container]和[banner_feed_ad_contain]两个layout");
        }

        if (adLoader == null) {
            adLoader = new ExpressAdHelper();
        }

        adLoader.load(getOwnerActivity(), layout, positionId);
    }

    /**
     * Returns silently when the context is not an Activity or the Activity is finishing; any
     * exception thrown by super.show() is swallowed.
     */
    @Override
    public void show() {
        if (context == null || !(context instanceof Activity)){
            return;
        }
        try {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The ad is destroyed before the listener is told, so onDismissed never sees a live ad.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (listener != null) {
            listener.onDismissed(dialog);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (listener != null) {
            listener.onShown(dialog);
        }
    }

    /**
     * Stretches the window to fill both dimensions over a transparent background, so the layout
     * itself draws any dimming or card shape.
     */
    public void setFullScreenWindow(Window window) {
        window.setBackgroundDrawableResource(wendu.dsbridge.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * addObserver ignores duplicates, so each dialog is registered at most once while started.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.info(this + " onStart");
        LifecycleManager.getInstance().addObserver(this);
    }

    /**
     * Unregisters before super.onStop, so the manager does not keep a reference to a stopped
     * dialog.
     */
    @Override
    public void onStop() {
        LogUtils.info(this + " onStop");
        LifecycleManager.getInstance().removeObserver(this);
        super.onStop();
    }

    /**
     * All callbacks are empty, so callers override only what they need. onShown and onDismissed
     * come from the base class; onSubmit, onConfirm and onClose are fired only by the subclasses
     * that call them.
     */
    public static abstract class DialogListener {

        public void onSubmit(Object... args) {
        }

        public void onConfirm() {
        }

        public void onClose() {
        }

        public void onAction(Object... args) {
        }

        public void onShown(DialogInterface dialog) {
        }

        public void onDismissed(DialogInterface dialog) {
        }

    }

}
