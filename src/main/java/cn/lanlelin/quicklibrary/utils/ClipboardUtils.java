package cn.lanlelin.quicklibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard.
 */
public class ClipboardUtils {

    /**
     * Puts the text on the clipboard; with showToast, a "复制成功" toast confirms it. Returns false
     * when the clipboard cannot be reached.
     */
    public static boolean copyText(Context context, String text, boolean showToast) {
        if (context == null) {
            return false;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        if (showToast) {
            ToastUtils.show("复制成功");
        }
        return true;
    }
}
