package cn.lanlelin.quicklibrary.utils;

/**
 * A short toast, as {@link ToastUtils#show(CharSequence)}.
 */
public class ToastUtil {

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
