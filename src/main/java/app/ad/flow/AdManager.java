package app.ad.flow;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.ad.flow.util.ConfigStore;
import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;

/**
 * 广告库入口：发出广告配置请求，播放激励视频，展示插屏。
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final Gson GSON = new Gson();
    private static final Type FLOW_TYPE = new TypeToken<AdunionResponseDto<AdFlowVo>>() {
    }.getType();

    /** 激励视频（广告类型5），与全屏视频 AdRevenueManager（类型4）分开缓存 */
    private static FullScreenVideoAd rewardVideoAd;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 发出请求：成功时请求的回调收到 AdunionResponseDto&lt;AdFlowVo&gt;，接口返回错误码、网络错误或无法解析时
     * 收到 ResponseBean。回调在主线程。
     */
    public void request(HttpRequest request) {
        final ResponseCallback callback = request.getCallback();
        request.send(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto<AdFlowVo> dto;
                try {
                    dto = parse(response, FLOW_TYPE);
                } catch (JsonParseException e) {
                    onErrorResponse(new ResponseBean(-1, "parse error: " + e.getMessage()));
                    return;
                }
                if (dto == null) {
                    onErrorResponse(new ResponseBean(-1, "empty response"));
                } else if (!dto.isSuccess()) {
                    onErrorResponse(new ResponseBean(dto.code, dto.msg));
                } else if (callback != null) {
                    callback.onSuccessResponse(dto);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }
        });
    }

    /**
     * 把接口返回的 JSON 转成 type 所指的 AdunionResponseDto；不是 JSON 对象时为 null
     */
    public static <T> AdunionResponseDto<T> parse(Object json, Type type) {
        if (!(json instanceof JsonElement) || !((JsonElement) json).isJsonObject()) {
            return null;
        }
        return GSON.fromJson((JsonElement) json, type);
    }

    public static synchronized FullScreenVideoAd getRewardVideoAd() {
        if (rewardVideoAd == null) {
            rewardVideoAd = new FullScreenVideoAd();
        }
        return rewardVideoAd;
    }

    /**
     * 播放激励视频：有缓存时直接播放，否则加载后播放。callback 为 AdClickListener 时还会收到点击与 eCPM。
     */
    public static void playRewardVideo(Activity activity, String adKey, ResponseCallback callback) {
        getRewardVideoAd().playOrLoadAd(activity, adKey, callback);
    }

    /**
     * 展示插屏：有缓存时展示，否则开始加载并回调失败。callback 为 InterstitialCallback 时还会收到展示。
     */
    public static void showInterstitial(Activity activity, String adKey, ResponseCallback callback) {
        new LoadCallbacks().showInterstitial(activity, adKey, callback);
    }

    /**
     * 平台配置下发的口令，没有时为空
     */
    public static String getCopyKey(Context context) {
        return ConfigStore.getInstance().copyKey;
    }
}
