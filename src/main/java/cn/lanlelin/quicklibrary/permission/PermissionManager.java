package cn.lanlelin.quicklibrary.permission;

/**
 * Holds the answer type of a {@link PermissionRequest}.
 */
public class PermissionManager {

    /**
     * The outcome of a permission request, called on the main thread. host is the activity the
     * request was made for, requestCode the code of its request.
     */
    public interface PermissionCallback {

        /** Every permission is granted. */
        void onSuccess(Object host, int requestCode);

        /** A permission was denied; asking again may still show the system prompt. */
        void onFail(Object host, int requestCode);

        /** A permission was denied with "don't ask again", so only the app settings can grant it. */
        void onNeverAskAgain(Object host, int requestCode);
    }
}
