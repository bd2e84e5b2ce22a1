package app.core.mall.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.mall.model.MallTreasureInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

/**
 * 商城宝箱接口（https://api.example/mapi/treasure/...）
 */
public class MallTreasureApi extends ApiRequest {

    public static final String BASE_URL = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("treasure").build().toString();

    /**
     * 宝箱信息：能否开启、下次开启时间、今日次数 → AppResponseDto&lt;MallTreasureInfoVo&gt;
     */
    public static void getTreasureInfo(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "info"),
                new TypeToken<AppResponseDto<MallTreasureInfoVo>>() {}, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(ParameterDto.getParamEmptyString());
        request.execute();
    }

    /**
     * 开启宝箱 → AppResponseDto&lt;CommonRewardVo&gt;
     */
    public static void openTreasure(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "open"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {}, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(ParameterDto.getParamEmptyString());
        request.execute();
    }
}
