package app.ad.flow;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.ad.flow.util.ConfigStore;
import app.ad.flow.util.DebugOutput;
import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.LeagueTypeVo;
import cn.lanlelin.adunion.util.HdtoarUtil;

/**
 * 广告联盟接口：各广告类型的流量策略地址、平台配置，以及加载、展示、点击等事件上报。
 * <p>
 * 事件：3 展示，4 点击，6 加载成功，7 加载失败（开屏另有 2 曝光）。联盟类型见 LeagueTypeVo。
 */
public class AdReporter {
    public static final String BASE_URL = "https://api.example/mapi/";
    public static final String MODULE = "adunion";

    private static final Type PLATFORM_CONFIG_TYPE = new TypeToken<AdunionResponseDto<ConfigStore.PlatformConfig>>() {
    }.getType();

    /**
     * 流量策略地址，按广告类型分接口
     */
    public static String buildUrl(Context context, String adKey, int adType) {
        return url(context, flowAction(adType))
                .appendQueryParameter("ad_type", String.valueOf(adType))
                .appendQueryParameter("ad_key", adKey == null ? "" : adKey)
                .appendQueryParameter("register_time", value(HdtoarUtil.getRegisterTime(context)))
                .build().toString();
    }

    public static String flowAction(int adType) {
        switch (adType) {
            case LeagueTypeVo.AD_TYPE_SPLASH:
                return "splash_flow";
            case LeagueTypeVo.AD_TYPE_BANNER:
                return "banner_flow";
            case LeagueTypeVo.AD_TYPE_FEED:
                return "feed_flow";
            case LeagueTypeVo.AD_TYPE_FULL_VIDEO:
                return "full_video_flow";
            case LeagueTypeVo.AD_TYPE_INTERSTITIAL:
                return "interstitial_flow";
            default:
                return "reward_video_flow";
        }
    }

    /**
     * 请求广告平台配置（开屏兜底广告位等），存入 ConfigStore 后回调
     */
    public static void requestSplashConfig(Context context, final ResponseCallback callback) {
        HttpRequest request = HttpRequest.create();
        request.setTag(String.valueOf(context));
        request.setUrl(url(context, "platform_config").build().toString());
        request.send(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto<ConfigStore.PlatformConfig> dto;
                try {
                    dto = AdManager.parse(response, PLATFORM_CONFIG_TYPE);
                } catch (RuntimeException e) {
                    dto = null;
                }
                if (dto == null || !dto.isSuccess() || dto.data == null) {
                    onErrorResponse(new ResponseBean(dto == null ? -1 : dto.code, dto == null ? "platform config error" : dto.msg));
                    return;
                }
                ConfigStore.getInstance().apply(dto.data);
                if (callback != null) {
                    callback.onSuccessResponse(dto.data);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                DebugOutput.log("广告平台配置异常：" + bean);
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }
        });
    }

    /**
     * 上报，回调收到带 uuid（价格id）的 AdunionResponseDto
     */
    public static void report(Context context, String codeId, Integer leagueType, Integer adType, String slotId, int event, String sceneId, ResponseCallback callback) {
        Uri.Builder builder = reportUrl(context, codeId, leagueType, adType, slotId, event, sceneId);
        send(context, builder, callback);
    }

    public static void reportLoad(Context context, String adId, int leagueType, int adType, String slotId, int event, String sceneId, String msg) {
        reportLoad(context, adId, leagueType, adType, slotId, event, sceneId, msg, null);
    }

    /**
     * @param msg   错误信息或等级
     * @param extra 附加信息
     */
    public static void reportLoad(Context context, String adId, int leagueType, int adType, String slotId, int event, String sceneId, String msg, String extra) {
        Uri.Builder builder = reportUrl(context, adId, leagueType, adType, slotId, event, sceneId)
                .appendQueryParameter("msg", value(msg))
                .appendQueryParameter("extra", value(extra));
        send(context, builder, null);
    }

    /**
     * @param networkPlacementId 实际展示的平台的广告位id
     * @param platformId         实际展示的平台（联盟类型）
     */
    public static void reportClick(Context context, String adId, int leagueType, String networkPlacementId, Integer platformId, int adType, String slotId, int event, String sceneId, String level, String ecpm) {
        reportShow(context, adId, leagueType, networkPlacementId, platformId, adType, slotId, event, sceneId, level, ecpm, null);
    }

    public static void reportShow(Context context, String adId, int leagueType, String networkPlacementId, Integer platformId, int adType, String slotId, int event, String sceneId, String level, String ecpm, String extra) {
        Uri.Builder builder = reportUrl(context, adId, leagueType, adType, slotId, event, sceneId)
                .appendQueryParameter("network_placement_id", value(networkPlacementId))
                .appendQueryParameter("platform_id", platformId == null ? "" : String.valueOf(platformId))
                .appendQueryParameter("level", value(level))
                .appendQueryParameter("ecpm", value(ecpm))
                .appendQueryParameter("extra", value(extra));
        send(context, builder, null);
    }

    /**
     * 聚合平台报告的实际平台id转成联盟类型。TopOn 与穿山甲聚合的编号不同，两者都收：
     * 穿山甲 15/1，优量汇 8/3，快手 28/7；其余为空。
     */
    public static Integer toPlatformId(int networkId) {
        switch (networkId) {
            case 1:
            case 15:
                return LeagueTypeVo.LEAGUE_TT;
            case 3:
            case 8:
                return LeagueTypeVo.LEAGUE_YLH;
            case 7:
            case 28:
                return LeagueTypeVo.LEAGUE_KUAISHOU;
            default:
                return null;
        }
    }

    public static String platformName(int networkId) {
        Integer leagueType = toPlatformId(networkId);
        return leagueType == null ? "平台" + networkId : DebugOutput.getLeagueName(leagueType);
    }

    private static Uri.Builder reportUrl(Context context, String codeId, Integer leagueType, Integer adType, String slotId, int event, String sceneId) {
        return url(context, "report")
                .appendQueryParameter("code_id", value(codeId))
                .appendQueryParameter("league_type", leagueType == null ? "" : String.valueOf(leagueType))
                .appendQueryParameter("ad_type", adType == null ? "" : String.valueOf(adType))
                .appendQueryParameter("slot_id", value(slotId))
                .appendQueryParameter("event", String.valueOf(event))
                .appendQueryParameter("scene_id", value(sceneId));
    }

    private static Uri.Builder url(Context context, String action) {
        return Uri.parse(BASE_URL).buildUpon()
                .appendPath(MODULE)
                .appendPath(action)
                .appendQueryParameter("account_code", value(HdtoarUtil.getAccountCode(context)))
                .appendQueryParameter("package_name", context == null ? "" : context.getPackageName())
                .appendQueryParameter("policy_id", value(DebugOutput.getPolicyId(context)));
    }

    private static void send(Context context, Uri.Builder builder, ResponseCallback callback) {
        HttpRequest request = HttpRequest.create();
        request.setTag(String.valueOf(context));
        request.setUrl(builder.build().toString());
        request.setCallback(callback);
        AdManager.getInstance().request(request);
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }
}
