package core.base.pool.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.pool.model.JackpotInfoVo;
import cn.lanlelin.pool.model.JackpotRankInfoVo;
import cn.lanlelin.pool.model.JackpotResultVo;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.UpgradeVo;

import com.google.gson.reflect.TypeToken;

/**
 * 奖池接口：奖池信息、掷骰子抽奖、看视频加体力、排行榜
 */
public class PrizePoolApi extends ApiRequest {

    public static final String BASE_URL = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("jackpot").build().toString();

    /**
     * 奖池信息：体力、奖品格子、当前位置
     */
    public static void jackpotInfo(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "jackpot_info"),
                new TypeToken<AppResponseDto<JackpotInfoVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * 掷一次骰子，返回点数和奖品
     */
    public static void draw(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "draw"),
                new TypeToken<AppResponseDto<JackpotResultVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * 看视频后领取体力，返回升级信息
     */
    public static void upgradeInfo(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "upgrade_info"),
                new TypeToken<AppResponseDto<UpgradeVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * 奖池排行榜
     */
    public static void rank(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "rank_list"),
                new TypeToken<AppResponseDto<JackpotRankInfoVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }
}
