package app.global;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 分享 (com.tencent.tauth).
 */
public class QqShareHelper {

    // QQ 互联的应用 id
    public static String qqAppId = "";

    // 分享参数 (QQShare): a picture-only share of a local file
    public static final String KEY_TYPE = "req_type";
    public static final int TYPE_IMAGE = 5;
    public static final String KEY_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String KEY_APP_NAME = "appName";

    public static QqShareHelper instance;

    public Tencent tencent;

    public static QqShareHelper getInstance() {
        if (instance == null) {
            synchronized (QqShareHelper.class) {
                if (instance == null) {
                    instance = new QqShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shares the picture at imagePath; a missing path is reported to listener as an error.
     */
    public void shareImage(Activity activity, String imagePath, IUiListener listener) {
        if (activity == null || TextUtils.isEmpty(imagePath)) {
            if (listener != null) {
                listener.onError(new UiError(-1, "no image", imagePath));
            }
            return;
        }
        if (tencent == null) {
            tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext());
        }
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, TYPE_IMAGE);
        params.putString(KEY_IMAGE_LOCAL_URL, imagePath);
        params.putString(KEY_APP_NAME, DebugLog.getAppName(activity));
        tencent.shareToQQ(activity, params, listener);
    }
}
