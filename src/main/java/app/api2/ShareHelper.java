/*
 * Shares an image plus link from a choice dialog: the user can send it to QQ, save it to the album
 * with a toast, or save it quietly. showInviteShare builds the invite link from the cached app
 * info and opens the dialog, whose three listener callbacks route through thin wrappers to the
 * three fetch-based methods. Each of those first fetches the image through DebugLog.fetchImage and
 * acts only in its success callback; every error callback is empty, so a failed fetch shows
 * nothing.
 */
package app.api2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.event.LifecycleManager;
import app.global.ActivityChecker;
import app.global.DebugLog;
import app.global.GalleryWriter;
import app.global.QqShareHelper;
import app.global.UserManager;
import app.dialog.BaseDialog;
import app.dialog.ShareDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.LooperHandler;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.AlbumSaver;
import app.global.ShareLinkBuilder;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareHelper {
  public static void showInviteShare(final Activity context) {
    AppGlobalInfoDto appGlobalInfoDto = UserManager.getInstance().getAppGlobalInfo();
    if (null == appGlobalInfoDto) {
      return;
    }
    // Both the invite page URL and the picture URL are required; if either is empty, no dialog
    // appears.
    if (TextUtils.isEmpty(appGlobalInfoDto.getInviteH5Url()) || TextUtils.isEmpty(appGlobalInfoDto.getInvitePictureUrl())) {
      return;
    }
    // The link is the invite page URL with the user's exclusive code as a query: page URL P and
    // code AB12 give P?inviteCode=AB12.
    ShareHelper.showShareDialog(context, appGlobalInfoDto.getInvitePictureUrl(),
        String.format("%s?inviteCode=%s", appGlobalInfoDto.getInviteH5Url(),
            UserManager.getInstance().getExclusiveInviteCode()));
  }

  public static void showShareDialog(final Activity context, final String imageUrl, final String link) {
    BaseDialog dialog = new ShareDialog(context);
    // Closing the dialog still saves the image, quietly; confirm shares to QQ, and submit saves to
    // the album with a toast.
    dialog.setDialogListener(new BaseDialog.DialogListener() {

      @Override
      public void onClose() {

        ShareHelper.saveImage(context, imageUrl, link);
      }

      @Override
      public void onConfirm() {

        ShareHelper.shareToQq(context, imageUrl, link);
      }

      @Override
      public void onSubmit(Object... objects) {

        ShareHelper.saveImageWithToast(context, imageUrl, link);
      }
    });
    dialog.show();
  }

  public static void shareToQq(Activity context, String imageUrl, String link) {
    shareImageToQq(context, imageUrl, link);
  }

  public static void saveImageWithToast(Activity context, String imageUrl, String link) {
    saveImageAlbum(context, imageUrl, link);
  }

  public static void saveImage(Activity context, String imageUrl, String link) {
    saveImageQuiet(context, imageUrl, link);
  }

  public static void shareImageToQq(Activity activity, final String imageUrl, final String link) {

    DebugLog.fetchImage(activity, imageUrl, link, new ResponseCallback() {
      @Override
      public void onSuccessResponse(Object response) {
        // The fetched object is not read here; the local image path comes from ActivityChecker,
        // using a link built over imageUrl concatenated with link.
        String shareUrl = ShareLinkBuilder.buildLink(imageUrl + link);
        String imagePath = ActivityChecker.getImagePath(activity, shareUrl);

        QqShareHelper.getInstance().shareImage(activity, imagePath, new IUiListener() {
          @Override
          public void onComplete(Object o) {
            // Only a completed share dispatches a resume for the activity; errors and cancels are
            // just logged.
            LifecycleManager.getInstance().dispatchResume(activity);
            LogUtils.debug("shareImage onComplete");
          }

          @Override
          public void onError(UiError uiError) {
            LogUtils.debug("shareImage onError:" + uiError.toString());
          }

          @Override
          public void onCancel() {
            LogUtils.debug("shareImage onCancel");
          }

          @Override
          public void onWarning(int i) {

          }
        });
      }

      @Override
      public void onErrorResponse(ResponseBean errorResponse) {

      }
    });
  }

  public static void saveImageAlbum(Activity activity, String imageUrl, String link) {
    DebugLog.fetchImage(activity, imageUrl, link, new ResponseCallback() {
      @Override
      public void onSuccessResponse(Object response) {

        Bitmap bitmap = (Bitmap) response;
        // The saver gets a handler on the app's shared handler thread and the application context
        // rather than the activity.
        LooperHandler handler = new LooperHandler(AppContext.getHandlerThread().getLooper());
        Context context = AppContext.getContext();
        boolean saveOk = AlbumSaver.saveToAlbum(context, bitmap, handler);
        // The success toast appears only when the save reports true; a failed save stays silent.
        if (saveOk) {
          ToastUtils.show(AppContext.getString(R.string.share_image_save_success));
        }
      }

      @Override
      public void onErrorResponse(ResponseBean errorResponse) {

      }
    });
  }

  public static void saveImageQuiet(Activity activity, String imageUrl, final String link) {
    DebugLog.fetchImage(activity, imageUrl, link, new ResponseCallback() {
      @Override
      public void onSuccessResponse(Object response) {

        Bitmap bitmap = (Bitmap) response;
        // After a quiet save succeeds, a create event for the activity goes to LifecycleManager;
        // nothing is shown to the user.
        boolean saveOk = GalleryWriter.getInstance().saveBitmap(bitmap, false);
        if (saveOk) {
          LifecycleManager.getInstance().dispatchCreate(activity);
        }
      }

      @Override
      public void onErrorResponse(ResponseBean errorResponse) {

      }
    });
  }
}
