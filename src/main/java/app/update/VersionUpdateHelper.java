/*
 * Decides whether to offer an app update and shows the prompt, with behaviour that depends on
 * whether the update is forced. checkVersion reads the cached business info from UserManager and
 * calls showUpdateDialog only when version info is present and not flagged as no-version.
 * showUpdateDialog sets up a VersionUpdateDialog and wires its two buttons: confirm starts the
 * download, and close leaves the app when the update is forced or dismisses the dialog when it is
 * not.
 */
package app.update;

import android.app.Activity;

import app.global.UserManager;
import app.dialog.BaseDialog;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.FileDownloader;
import app.update.dialog.VersionUpdateDialog;

import cn.lanlelin.version_update.model.VersionInfo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.BusinessGlobalInfoDto;

public class VersionUpdateHelper {

    public static void checkVersion(Activity activity) {
        BusinessGlobalInfoDto businessGlobalInfoDto = UserManager.getInstance().getBusinessGlobalInfo();
        // All three checks must pass; a null info, null version info or a no-version flag shows
        // nothing.
        if (businessGlobalInfoDto != null
                && businessGlobalInfoDto.getVersionInfo() != null
                && !businessGlobalInfoDto.getVersionInfo().isNoVersion()) {
            	showUpdateDialog(activity, businessGlobalInfoDto.getVersionInfo());
        }
    }

    public static void showUpdateDialog(Activity activity, final VersionInfo info) {
        final VersionUpdateDialog dialog = new VersionUpdateDialog(activity);
        // A forced update makes the dialog non-cancellable by back press or outside touch, so only
        // the two buttons can act on it.
        final boolean forceUpdate = info.isNeedForceUpdate();
        dialog.setForceUpdate(forceUpdate);
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        dialog.setContentText(info.getVersionDesc());
        dialog.setConfirmText(AppContext.getString(R.string.version_update_confirm));
        dialog.setCancelText(AppContext.getString(forceUpdate
                ? R.string.version_update_exit
                : R.string.version_update_cancel));
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                FileDownloader.download(activity, info.getUrl());
                // When forced, the dialog stays up and a loading message is shown while the
                // download runs; otherwise the dialog just closes after the download starts.
                if (forceUpdate) {
                    LoadingUtil.showWithMessage(activity, false, AppContext.getString(R.string.version_update_downloading));
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClose() {
                // On a forced update, the close button calls AppNameUtils.exitApp instead of
                // returning the user to the current version.
                if (forceUpdate) {
                    AppNameUtils.exitApp(activity);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
