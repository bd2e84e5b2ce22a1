package app.global;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 相册与微信: saves pictures to the gallery, and wraps the WeChat SDK (installed check, sign-in
 * request, pay). WeChat answers by starting the app's wxapi entry activities.
 */
public class GalleryWriter {

    // 微信开放平台的应用 id; a pay order carries its own "appid"
    public static String wechatAppId = "";

    public static GalleryWriter instance;

    public IWXAPI api;
    // 最近一次登录请求的 state
    public String authState;

    public static GalleryWriter getInstance() {
        if (instance == null) {
            synchronized (GalleryWriter.class) {
                if (instance == null) {
                    instance = new GalleryWriter();
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(AppContext.getContext(), wechatAppId, true);
            api.registerApp(wechatAppId);
        }
        return api;
    }

    // ================= 相册 =================

    /**
     * Saves bitmap as a PNG to the gallery (Pictures), or to the app's own pictures folder when
     * the gallery takes none. showToast tells the user of a successful save.
     */
    public boolean saveBitmap(Bitmap bitmap, boolean showToast) {
        if (bitmap == null) {
            return false;
        }
        Context context = AppContext.getContext();
        String name = "share_" + System.currentTimeMillis() + ".png";
        boolean saved = saveToMediaStore(context, bitmap, name) || saveToAppPictures(context, bitmap, name);
        if (saved && showToast) {
            ToastUtils.show("已保存到相册");
        }
        return saved;
    }

    public boolean saveToMediaStore(Context context, Bitmap bitmap, String name) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            DebugLog.logError("saveToMediaStore: " + e);
            return false;
        }
    }

    public boolean saveToAppPictures(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            DebugLog.logError("saveToAppPictures: " + e);
            return false;
        }
    }

    // ================= 微信 =================

    /**
     * 微信是否可用 (installed).
     */
    public boolean isAvailable() {
        return getApi().isWXAppInstalled();
    }

    /**
     * 微信登录授权: asks WeChat for a new auth code, with a fresh state each time; WXEntryActivity
     * hands the answer to the waiting page (WechatBindActivity).
     */
    public void cancelAuth() {
        authState = UUID.randomUUID().toString();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = authState;
        getApi().sendReq(req);
    }

    /**
     * 微信支付: order is the server's pay order as JSON (appid, partnerid, prepayid, noncestr,
     * timestamp, package, sign). WXPayEntryActivity receives the result.
     */
    public void process(String order) {
        if (TextUtils.isEmpty(order)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(order);
            PayReq req = new PayReq();
            req.appId = json.optString("appid", wechatAppId);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
            req.extData = json.optString("extData");
            getApi().sendReq(req);
        } catch (JSONException e) {
            DebugLog.logError("wechat pay order: " + e);
            ToastUtils.show("支付参数错误");
        }
    }
}
