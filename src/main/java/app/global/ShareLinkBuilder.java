package app.global;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 剪贴板与分享链接: copying text, the clipboard passphrase (copy key), and the cache key of a
 * shared picture.
 */
public class ShareLinkBuilder {

    public static boolean copy(Context context, String text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static void copyToClipboard(Activity activity, String text, boolean toast) {
        if (copy(activity, text) && toast) {
            ToastUtils.show("复制成功");
        }
    }

    public static void copyText(Activity activity, String text, String successMsg) {
        if (copy(activity, text) && !TextUtils.isEmpty(successMsg)) {
            ToastUtils.show(successMsg);
        }
    }

    /**
     * Reads the clipboard text: success with the text, failure when the clipboard holds none.
     */
    public static void loadCopyKey(Activity activity, ResponseCallback callback) {
        String text = null;
        ClipboardManager manager = activity == null ? null
                : (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null && manager.hasPrimaryClip() && manager.getPrimaryClip() != null
                && manager.getPrimaryClip().getItemCount() > 0) {
            CharSequence value = manager.getPrimaryClip().getItemAt(0).coerceToText(activity);
            text = value == null ? null : value.toString().trim();
        }
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            callback.onErrorResponse(ResponseBean.create());
        } else {
            callback.onSuccessResponse(text);
        }
    }

    /**
     * Leaves the copy key on the clipboard, silently, as the app goes to the background.
     */
    public static void applyCopyKey(Activity activity, String copyKey) {
        if (!TextUtils.isEmpty(copyKey)) {
            copy(activity, copyKey);
        }
    }

    /**
     * The cache key of a shared picture: the MD5 of text in hex.
     */
    public static String buildLink(String text) {
        String value = text == null ? "" : text;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(value.hashCode());
        }
    }
}
