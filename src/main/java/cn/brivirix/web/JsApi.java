/*
 * Exposes native actions to page scripts running in a WebView. Each @JavascriptInterface method
 * receives a message object from the page, and the ones that reply answer through the supplied
 * JsHandler, mostly via JsCallbackHelper. The methods open or close screens, read and refresh the
 * signed-in user, show toasts, copy text, play reward videos, forward network requests and update
 * the cached user balance. Several methods read the message through getJsonObject, which casts it
 * to an org.json JSONObject, while request re-parses its string form into a fastjson object. All
 * screen work goes through the shared mActivity field, which the constructor sets and destroy
 * clears.
 */
package cn.brivirix.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.app.AppGlobals;
import cn.lanlelin.quicklibrary.utils.ClipboardUtils;
import cn.lanlelin.quicklibrary.utils.AppInfoUtils;
import cn.lanlelin.quicklibrary.utils.JsonUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.global.AccountHelper;
import app.global.AppHelper;
import app.global.DeviceHelper;
import app.global.RewardHelper;
import app.global.RewardVideoHelper;
import app.global.UserEventHelper;
import app.global.UserManager;
import common.web.bridge.callback.JsCallbackHelper;
import common.web.bridge.callback.JsRequestHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.UserDto;
import cn.pribebex.dailyexpress.ui.activity.FeedbackActivity;

import com.alibaba.fastjson.JSONObject;

import cn.lanlelin.quicklibrary.utils.JsonParser;

import java.util.Iterator;

import jsbridge.handler.JsHandler;

import org.json.JSONException;

public class JsApi {

    /**
     * Activity used to start screens, finish the page and show ads.
     */
    public Activity mActivity;

    public JsApi(Activity activity) {
        mActivity = activity;
    }

    /**
     * Echo for checking asynchronous bridge calls: the result goes back through the handler, e.g.
     * "hi" yields "hi [ asyn call]".
     */
    @JavascriptInterface
    public void testAsyn(Object msg, JsHandler<String> handler) {
        handler.onResult(msg + " [ asyn call]");
    }

    /**
     * Synchronous echo whose return value goes straight back to the page, e.g. "hi" yields "hi［syn
     * call］".
     */
    @JavascriptInterface
    public String testSyn(Object msg) {
        return msg + "［syn call］";
    }

    /**
     * push 跳转页面
     * @param msg  json对象{url:'https://www.baidu.com'}
     * @param handler {def:call back}
     */
    @JavascriptInterface
    public void push(Object msg, JsHandler<Object> handler) {
        // The message must already be an org.json JSONObject; a missing url key makes getString
        // throw JSONException, and the page gets fail.
        org.json.JSONObject jsonObject = getJsonObject(msg);
        try {
            String url = jsonObject.getString("url");
            // Starts another WebViewActivity with the URL as its weburl extra; success is reported
            // as soon as the start call returns, not when the page loads.
            WebViewActivity.start(mActivity, url);
            JsCallbackHelper.success(handler);
        } catch (JSONException e) {
            e.printStackTrace();
            JsCallbackHelper.fail(handler);
        }
    }
    /** webView关闭 */
    @JavascriptInterface
    public void pop(Object msg, JsHandler<Object> handler) {
        // The activity is finished before success is reported, so the callback runs while the page
        // is closing.
        mActivity.finish();
        JsCallbackHelper.success(handler);
    }

    /**
     * 获取用户信息
     *
     */
    @JavascriptInterface
    public void getUserInfo(Object msg, JsHandler<Object> handler) {
        /** 获取用户信息 */
        org.json.JSONObject userInfoJson = new org.json.JSONObject();
        // Fields are added one by one; if a put or the user parse throws, the fields added so far
        // are kept and the reply is still sent through successWith.
        try {
            String channelAndroid = AppHelper.getChannel(AppGlobals.getContext());
            userInfoJson.put("access_channel_code", channelAndroid);
            userInfoJson.put("package_name", "cn.pribebex.dailyexpress");
            userInfoJson.put("ssid",  DeviceHelper.getSsid(mActivity));
            userInfoJson.put("appName", AppInfoUtils.getAppName(mActivity));
            // The stored raw user string must be JSON object text, otherwise the constructor
            // throws and the user key is left out.
            org.json.JSONObject object = new org.json.JSONObject(UserManager.getInstance().getRawUserDtoJson());
            userInfoJson.put("user", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /** 回调 */
        LogUtils.debug("getUserInfo: " + userInfoJson);
        JsCallbackHelper.successWith(handler, userInfoJson);
    }


    /** 刷新用户信息 {常用于创建本地js调用的时候调用，用于从java中获取用户最新的信息} */
    @JavascriptInterface
    public void refreshUserInfo(Object msg, JsHandler<Object> handler) {
        // Success is reported as soon as AccountHelper.refreshUserInfo returns.
        AccountHelper.refreshUserInfo(mActivity);
        JsCallbackHelper.success(handler);
    }

    /** toast 信息 */
    @JavascriptInterface
    public void toastShow(Object msg, JsHandler<Object> handler) {
        // optString gives an empty string for a missing content key, so that case returns before
        // any toast.
        String content = getJsonObject(msg).optString("content");

        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.show(content);
    }

    /** 复制字符 */
    @JavascriptInterface
    public void copy(Object msg, JsHandler<Object> handler) {
        // Copies the message's string form; an org.json object message is copied as its JSON text.
        ClipboardUtils.copyText(AppGlobals.getContext(), String.valueOf(msg), false);
    }

    /** 查看广告 */
    @JavascriptInterface
    public void watchAdVideo(Object msg, final JsHandler<Object> handler) {
        // Bridge methods are called off the UI thread, so showing the ad is posted to the main
        // thread.
        AppGlobals.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                org.json.JSONObject jsonObject = getJsonObject(msg);
                String adKey = null;
                try {
                    // A missing adKey is only logged and leaves adKey null, so the default key
                    // below is used.
                    adKey = jsonObject.getString("adKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(adKey)) {
                    adKey = "reward_video_default_ad";
                }
                // The page is answered from the ad listener: success on onSuccessResponse and fail
                // on onErrorResponse.
                RewardVideoHelper.show(mActivity, adKey, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object result) {
                        JsCallbackHelper.success(handler);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errBean) {
                        JsCallbackHelper.fail(handler);
                    }
                });
            }
        });
    }


    /** 添加意见反馈 */
    @JavascriptInterface
    public void addFeedback(Object msg, JsHandler<Object> handler) {
        FeedbackActivity.launch(mActivity);
    }


    /** 任务完成后，获取奖励实体 */
    @JavascriptInterface
    public void refreshReward(Object msg, JsHandler<Object> handler) {
        try {
            org.json.JSONObject jsonObject = getJsonObject(msg);
            // Round-trips the object through its JSON text so that JsonUtils maps it onto
            // CommonRewardVo; any exception is logged and passed to AppHelper.handleError.
            CommonRewardVo rewardVo = JsonUtils.fromJson(jsonObject.toString(), CommonRewardVo.class);
            RewardHelper.showReward(rewardVo);
            JsCallbackHelper.success(handler);
            LogUtils.debug( "refreshReward: " + jsonObject);
        } catch (Exception e) {
            LogUtils.debug( e.toString());
            AppHelper.handleError(e.toString());
        }
    }

    /** 请求网络 */
    @JavascriptInterface
    public void request(Object msg, JsHandler<Object> handler) {
        try {
            // JsRequestHelper gets the activity, the message as a fastjson object and the handler;
            // anything thrown while parsing or starting the request goes back to the page through
            // JsCallbackHelper.error.
            JsRequestHelper.request(mActivity, getFastJsonObject(msg), handler);
        } catch (Exception e) {
            e.printStackTrace();
            JsCallbackHelper.error(e, handler);
            LogUtils.debug( "request e: " + e);
        }



    }


    /** 更新用户的货币 */
    @JavascriptInterface
    public void updateUserBalance(Object msg, JsHandler<Object> handler) {
        // Without a cached user there is nothing to update, so the message is ignored.
        UserDto userDto = UserManager.getInstance().getUserDto();

        if (userDto == null) {
            return;
        }

        org.json.JSONObject object = getJsonObject(msg);
        // Each key names a currency, and only crystal changes the user: {crystal: 30} calls
        // setMagicNum(30), and a value optInt can't read as a number becomes 0.
        Iterator<String> keys = object.keys();

        while (keys.hasNext()) {
            String moneyType = keys.next();

            switch (moneyType) {
                case "crystal":
                    userDto.setMagicNum(object.optInt(moneyType));
                    break;
                case "none":

                    break;
            }
        }

        // The user is saved and listeners are notified after the loop, even when no key matched.
        UserManager.getInstance().saveUser(AppGlobals.getContext(), userDto);
        UserEventHelper.notifyUserChanged();
    }

    /**
     * Parses the message's string form, so it accepts JSON text as well as objects whose toString
     * is JSON.
     */
    public static JSONObject getFastJsonObject(Object msg) {
        return JsonParser.parseObject(msg.toString());
    }
    /**
     * Casts instead of parsing, so callers get the very object the bridge passed in, and any other
     * type throws ClassCastException.
     */
    public org.json.JSONObject getJsonObject(Object msg) {
        return (org.json.JSONObject) msg;
    }

    /**
     * Drops the activity reference so the bridge no longer holds it once the page is gone.
     */
    public void destroy() {
        mActivity = null;
    }

}
