/*
 * Builds and sends the signed withdraw-task requests. Each endpoint method combines buildUrl and
 * createRequest to get a configured but unsent HttpRequest, adds buildSignParams and, where
 * needed, a ParameterDto body, then calls execute. Replies are parsed through TypeTokens into
 * AppResponseDto payloads and delivered to the caller's ResponseCallback; WithdrawCashHelper
 * consumes the battle endpoints.
 */
package app.withdraw.task;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.utils.SignUtils;
import cn.lanlelin.quicklibrary.utils.ServerTime;

import cn.talrolor.duel.model.ValDto;
import cn.lanlelin.withdraw_cash.model.BattleMarqueeVo;
import cn.lanlelin.withdraw_cash.model.WithdrawCashBattleDto;
import cn.lanlelin.withdraw_cash.model.WithdrawTaskInfoVo;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:提现接口
 */

public class WithdrawTaskApi {

    /**
     * Appends the "mapi", "withdraw" and "task" path segments to the host; endpoint names are
     * added later by buildUrl.
     */
    public static final String BASE_URL = Uri.parse("https://api.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("withdraw")
            .appendPath("task")
            .toString();

    /**
     * Appends each segment through Uri.Builder.appendPath, which percent-encodes it, so a segment
     * containing "/" stays one segment. With null or no segments the base URL is returned
     * re-serialized but otherwise unchanged; for example, buildUrl(BASE_URL, "receive") adds
     * "/receive".
     */
    public static String buildUrl(String baseUrl, String... segments) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (segments != null && segments.length > 0) {
            for (String segment : segments) {
                builder.appendPath(segment);
            }
        }
        return builder.build().toString();
    }


    /**
     * Only configures the request: the parse type from the TypeToken, a tag equal to the Context's
     * string form (so requests from one Context share a tag), no loading UI, no caching, and the
     * callback. Callers must add params and call execute themselves.
     */
    public static <T> HttpRequest createRequest(Context context, String url, TypeToken<T> typeRef, ResponseCallback callback) {
        HttpRequest request = HttpRequest.create();
        request.setUrl(url);
        request.setType(typeRef.getType());
        request.setTag(context.toString());
        request.setShowLoading(false);
        request.setCacheEnabled(false);
        request.setCallback(callback);
        return request;
    }

    public static Map<String, Object> buildSignParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        // The timestamp is in seconds taken from server time, e.g. 12345678 ms gives 12345. The
        // sign is computed from that same value, so "ts" and "sign" always correspond, and a fresh
        // map is built per call.
        long timestamp = ServerTime.getInstance().getTime() / 1000;
        params.put("ts", timestamp);
        params.put("sign", SignUtils.getSign(context, timestamp));
        return params;
    }

    //领取奖励
    public static void receiveReward(Context context, int id, ResponseCallback callback) {
        // The reward id travels as ParamDataDto inside ParameterDto, in its string form, after the
        // signature map.
        ParamDataDto dataDto = new ParamDataDto();
        dataDto.id = id;
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "receive"),
                new TypeToken<AppResponseDto<WithdrawTaskInfoVo>>() {
                }, callback);
        request.setParams(buildSignParams(context));
        request.setParams(new ParameterDto(dataDto).toString());
        request.execute();
    }

    //看视频
    public static void watchVideo(Context context, int id, ResponseCallback callback) {
        ParamDataDto dataDto = new ParamDataDto();
        dataDto.id = id;
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "watch_video"),
                new TypeToken<AppResponseDto<ValDto>>() {
                }, callback);
        request.setParams(buildSignParams(context));
        request.setParams(new ParameterDto(dataDto).toString());
        request.execute();
    }

    //对战结果
    public static void loadBattleResult(Activity activity, ResponseCallback callback) {
        // Takes an Activity rather than a Context, which fits the battle dialogs
        // WithdrawCashHelper opens from its result.
        HttpRequest request = createRequest(activity, buildUrl(BASE_URL, "battle_result"),
                new TypeToken<AppResponseDto<WithdrawCashBattleDto>>() {
                }, callback);
        request.setParams(buildSignParams(activity));
        request.execute();
    }

    //提现任务信息
    public static void getTaskInfo(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "info"),
                new TypeToken<AppResponseDto<WithdrawTaskInfoVo>>() {
                }, callback);
        request.setParams(buildSignParams(context));
        request.execute();
    }

    //提现请求
    public static void withdraw(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "withdraw"),
                new TypeToken<AppResponseDto<WithdrawCashBattleDto>>() {
                }, callback);
        request.setParams(buildSignParams(context));
        request.execute();
    }

    //提现页面跑马灯
    public static void loadMarquee(Context context, ResponseCallback callback) {
        // Always asks for page 1 with 30 entries; no other page can be requested through this
        // method.
        PageBean bean = new PageBean();
        bean.page = 1;
        bean.pageSize = 30;
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "marquee"),
                new TypeToken<AppResponseDto<PageResponseModel<BattleMarqueeVo>>>() {
                }, callback);
        // Here the paging body is set first and the signature map second.
        request.setParams(new ParameterDto(bean).toString());
        request.setParams(buildSignParams(context));
        request.execute();
    }

}
