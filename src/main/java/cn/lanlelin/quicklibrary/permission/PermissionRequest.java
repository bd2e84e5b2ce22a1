package cn.lanlelin.quicklibrary.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for runtime permissions on behalf of an activity and reports the outcome to a
 * {@link PermissionManager.PermissionCallback}, on the main thread:
 * <pre>
 * PermissionRequest request = PermissionRequest.with(activity);
 * request.permissions(Manifest.permission.ACCESS_FINE_LOCATION);
 * request.setCallback(callback);
 * request.request();
 * </pre>
 * Permissions that are already granted (and all of them before Android 6) succeed at once.
 * Otherwise the system prompt is shown, from a small headless fragment that receives its
 * result, so the activity needs no code of its own. With setShowDialog(true), a dialog with the
 * title and message explains the request first; declining it counts as a failure.
 */
public class PermissionRequest {

    private static final String FRAGMENT_TAG = "quick_permission_request";
    private static int nextRequestCode = 0x4A0;

    private final Activity activity;
    private String[] permissions = new String[0];
    private String title;
    private String message;
    private boolean showDialog;
    private PermissionManager.PermissionCallback callback;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    /**
     * The title of the explaining dialog.
     */
    public PermissionRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Why the app needs the permissions, the text of the explaining dialog.
     */
    public PermissionRequest setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Whether the explaining dialog comes before the system prompt; off by default.
     */
    public PermissionRequest setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public PermissionRequest setCallback(PermissionManager.PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Runs the request. Nothing happens for a missing or finishing activity.
     */
    public void request() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final int requestCode = nextRequestCode();
        final List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(activity, requestCode);
            }
            return;
        }
        if (showDialog && !(TextUtils.isEmpty(title) && TextUtils.isEmpty(message))) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            askSystem(missing, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onFail(activity, requestCode);
                            }
                        }
                    })
                    .show();
        } else {
            askSystem(missing, requestCode);
        }
    }

    private static synchronized int nextRequestCode() {
        int code = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0x4FF ? 0x4A0 : nextRequestCode + 1;
        return code;
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String permission : permissions) {
            if (permission != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @SuppressWarnings("deprecation")
    private void askSystem(List<String> missing, int requestCode) {
        if (activity.isFinishing()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.pending = missing.toArray(new String[0]);
        fragment.requestCode = requestCode;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG + requestCode).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * Sorts the system's answer into success, never-ask-again (a denied permission whose prompt
     * the system will no longer show) or failure.
     */
    void onResult(String[] asked, int[] grantResults, int requestCode) {
        if (callback == null) {
            return;
        }
        if (grantResults.length == 0) {
            // The prompt was interrupted without an answer.
            callback.onFail(activity, requestCode);
            return;
        }
        boolean allGranted = asked.length > 0 && grantResults.length == asked.length;
        boolean neverAskAgain = false;
        for (int i = 0; i < asked.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                allGranted = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !activity.shouldShowRequestPermissionRationale(asked[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (allGranted) {
            callback.onSuccess(activity, requestCode);
        } else if (neverAskAgain) {
            callback.onNeverAskAgain(activity, requestCode);
        } else {
            callback.onFail(activity, requestCode);
        }
    }

    /**
     * The headless fragment that shows the system prompt and receives its result, then removes
     * itself.
     */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {

        PermissionRequest request;
        String[] pending;
        int requestCode;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null || pending == null) {
                // Re-created by the system without its request: nothing to ask.
                remove();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(pending, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            if (code != requestCode || request == null) {
                return;
            }
            PermissionRequest done = request;
            request = null;
            remove();
            done.onResult(permissions == null || permissions.length == 0 ? pending : permissions,
                    grantResults == null ? new int[0] : grantResults, code);
        }

        private void remove() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
