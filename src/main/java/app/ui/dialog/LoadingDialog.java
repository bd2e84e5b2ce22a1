/*
 * Manages one app-wide ProgressDialog held in a static field. Showing first tries to dismiss any
 * current dialog, then builds a new one with a custom layout. It returns the hint TextView so
 * callers can change the message. Two dismiss paths exist, one using a caller-supplied handler and
 * one using HandlerProvider's handler. Each dismisses directly on the main thread; otherwise it
 * posts hideLoading, and a paused PausableHandler drops that post.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import app.ui.handler.PausableHandler;
import cn.lanlelin.quicklibrary.utils.HandlerProvider;
import app.lib.ad.util.common.ErrorLogger;
import cn.lanlelin.quicklibrary.utils.ThreadUtils;

import cn.lanlelin.adunion.R;

public class LoadingDialog {

    /**
     * Null means no dialog is showing; every dismiss path sets it back to null.
     */
    public static ProgressDialog dialog;

    public static TextView showLoading(Context context, boolean isCancel) {
        return showLoadingWithText(context, isCancel, context.getString(R.string.requesting));
    }

    public static TextView showLoadingWithText(Context context, boolean isCancel, String msg) {
        // Returns null for a finishing Activity, since adding a window to it would fail.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        try {
            // With a null handler this only dismisses on the main thread; off the main thread an
            // existing dialog stays, the null check below fails, and the method returns null
            // without showing anything.
            dismissViaHandler(null);
            if (dialog == null) {
                dialog = new ProgressDialog(context, R.style.DialogPrgressLoading);
                // setContentView follows show so the custom layout replaces the content the dialog
                // installs on first show.
                dialog.show();
                dialog.setContentView(R.layout.hdtoar_dialog_loading);
                dialog.setCancelable(isCancel);
                TextView hintText = (TextView) dialog.findViewById(R.id.processhint);
                hintText.setText(msg);
                return hintText;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        }
        return null;
    }

    public static void hideLoading() {
        dismissDialog();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                ErrorLogger.log(e);
            }
        }
        // Cleared even when dismiss throws, so the next show builds a new dialog.
        dialog = null;
    }

    public static void dismissViaHandler(Handler handler) {
        if (ThreadUtils.isMainThread()) {
            dismissDialog();
        } else {
            // Off the main thread without a handler there is no way to reach the UI thread, so
            // nothing happens.
            if (handler == null) {
                return;
            }
            // A paused PausableHandler discards the runnable, leaving the dialog on screen.
            if (handler instanceof PausableHandler) {
                ((PausableHandler) handler).postIfActive(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        }
    }

    public static void dismissOnMainThread() {
        if (ThreadUtils.isMainThread()) {
            dismissDialog();
        } else {
            // Same as dismissViaHandler, but the handler comes from HandlerProvider instead of the
            // caller.
            Handler handler = HandlerProvider.getHandler();
            if (handler == null) {
                return;
            }
            if (handler instanceof PausableHandler) {
                ((PausableHandler) handler).postIfActive(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        }
    }

}
