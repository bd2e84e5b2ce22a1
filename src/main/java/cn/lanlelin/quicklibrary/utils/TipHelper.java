package cn.lanlelin.quicklibrary.utils;

/**
 * A short tip to the user, shown as a toast.
 */
public class TipHelper {

    public static void show(String tip) {
        ToastUtils.show(tip);
    }
}
