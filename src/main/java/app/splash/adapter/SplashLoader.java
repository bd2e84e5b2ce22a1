/*
 * Contract for splash adapters: load an ad into adContainer and report its outcome to callback.
 */
package app.splash.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 各广告平台开屏广告加载
 */
public interface SplashLoader {
    void load(Activity activity, TextView skipView, String id, String adEvent, ViewGroup adContainer, SplashResultCallback callback);
}
