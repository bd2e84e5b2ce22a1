/*
 * Wraps the wish-draw server endpoints. Most calls build a URL from BASE_URL plus one endpoint
 * segment and attach a Gson TypeToken so the reply parses into an AppResponseDto of the right
 * payload, then execute with the caller's ResponseCallback. The two typed DataCallback calls
 * instead go through ApiClient.requestWithoutDto with explicit path segments and do not use
 * BASE_URL. Calls that change account state (exchange, add ticket, lucky draw) attach signature
 * parameters; the two read-only list/config loads send none.
 */
package app.wish.api;

import android.content.Context;
import android.net.Uri;

import app.network.ApiClient;
import app.network.DataCallback;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;

import cn.lanlelin.wish_draw.model.AccountWishInfoVo;
import cn.lanlelin.wish_draw.model.WishConfigVo;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.ExchangeResultVo;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;
import cn.pribebex.dailyexpress.data.model.RewardShowVo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WishApi extends ApiRequest {

    /**
     * Android's Uri.Builder appends "mapi" then "wish" as path segments to the host, and each
     * endpoint below adds one more segment after these.
     */
    public static final String BASE_URL = Uri.parse("https://api.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("wish")
            .build()
            .toString();

    /**
     * 抽卡v14
     */
    public static void drawCard(Context context, final DataCallback<CommonRewardVo> callback) {
        // Passes the three path segments directly to ApiClient rather than using BASE_URL, and the
        // reply is delivered typed as CommonRewardVo through the DataCallback.
        ApiClient.requestWithoutDto(context, callback, "mapi", "wish", "draw_card_v14");
    }

    /**
     * 查询心愿相关配置
     */
    public static void loadWishConfig(Context context, ResponseCallback callback) {
        // The anonymous TypeToken subclass keeps the full generic type
        // AppResponseDto<WishConfigVo> at runtime, which Gson needs to parse the nested payload;
        // no signature parameters are attached here.
        createRequest(context, buildUrl(BASE_URL, "wish_config"),
                new TypeToken<AppResponseDto<WishConfigVo>>() {
                }, callback).execute();
    }

    /**
     * 获取账户心愿助手信息 v2
     */
    public static void getAccountWishInfo(final Context context, final DataCallback<AccountWishInfoVo> callback) {
        ApiClient.requestWithoutDto(context, callback, "mapi", "wish", "get_account_wish_info_v2");
    }

    /**
     * 兑换1_6
     */
    public static void exchangeItem(Context context, int id, ResponseCallback callback) {
        // The item id is wrapped in ParamDataDto and then ParameterDto, whose string form becomes
        // the request body.
        ParamDataDto dto = new ParamDataDto();
        dto.id = id;
        ParameterDto parameter = new ParameterDto(dto);
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "exchange_1_6"),
                new TypeToken<AppResponseDto<ExchangeResultVo>>() {
                }, callback);
        // Signature parameters are set before the id body. The same two-step order is used in
        // drawLuckyCard.
        request.setParams(buildSignParams(context));
        request.setParams(parameter.toString());
        request.execute();
    }

    /**
     * 增加券
     */
    public static void increaseTicket(Context context, ResponseCallback callback) {
        // No body beyond the signature parameters; the server reply is parsed as a CommonRewardVo
        // reward.
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "increase_ticket"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {
                }, callback);
        request.setParams(buildSignParams(context));
        request.execute();
    }

    /**
     * 抽取卡池幸运卡
     */
    public static void drawLuckyCard(Context context, int id, ResponseCallback callback) {
        ParamDataDto dto = new ParamDataDto();
        dto.id = id;
        ParameterDto parameter = new ParameterDto(dto);
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "draw_lucky_card"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {
                }, callback);
        request.setParams(buildSignParams(context));
        request.setParams(parameter.toString());
        request.execute();
    }

    /**
     * 奖励展示列表
     */
    public static void loadRewardShowList(Context context, ResponseCallback callback) {
        // The payload is a list, so the TypeToken nests List<RewardShowVo> inside AppResponseDto.
        createRequest(context, buildUrl(BASE_URL, "reward_show_list"),
                new TypeToken<AppResponseDto<List<RewardShowVo>>>() {
                }, callback).execute();
    }

}
