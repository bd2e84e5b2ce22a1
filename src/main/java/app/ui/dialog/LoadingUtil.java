package app.ui.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Static entry to the shared loading dialog of {@link LoadingDialog}: at most one is shown at a
 * time.
 */
public class LoadingUtil {

    /**
     * Shows the loading dialog with the default "requesting" text.
     */
    public static void show(Context context, boolean cancelable) {
        LoadingDialog.showLoading(context, cancelable);
    }

    /**
     * Shows the loading dialog with the given text.
     */
    public static void showWithMessage(Activity activity, boolean cancelable, String message) {
        LoadingDialog.showLoadingWithText(activity, cancelable, message);
    }

    /**
     * Dismisses the loading dialog; off the main thread the dismissal is posted to it.
     */
    public static void dismiss() {
        LoadingDialog.dismissOnMainThread();
    }
}
