/*
 * Static request builders for the prize endpoints. Each method derives a URL from baseUrl plus
 * fixed path segments and an action name. It then creates an HttpRequest through
 * ApiRequest.createRequest, with a TypeToken naming the AppResponseDto payload it expects, and
 * executes it. Some methods first add the context's request tag or parameters serialized from a
 * small DTO. Results reach the caller only through the ResponseCallback passed in.
 */
package app.prize.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;

import cn.lanlelin.draw.model.ClockInDto;
import cn.lanlelin.draw.model.ClockInRewardDto;
import cn.lanlelin.draw.model.DebrisLogVo;
import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.lanlelin.draw.model.PrizeProgressVo;
import cn.lanlelin.draw.model.ShowOrderVo;
import cn.lanlelin.draw.model.TimingInfoDto;
import cn.lanlelin.draw.model.TimingRewardDto;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class PrizeApi extends ApiRequest {

    /**
     * Built once when the class loads by appending the segments mapi and prize to the host. The
     * three URL helpers below parse it again and append more segments, so changing it moves every
     * endpoint in this class.
     */
    public static final String baseUrl = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("prize").build().toString();

    public static String getBaseUrl() {
        return baseUrl;
    }

    //签到网址
    public static String clockInUrl() {
        // Builds a new Uri on each call. A base ending in /mapi/prize becomes
        // /mapi/prize/click/in.
        return Uri.parse(baseUrl).buildUpon()
                .appendPath("click").appendPath("in").build().toString();
    }

    //晒单网址
    public static String showOrderUrl() {
        return Uri.parse(baseUrl).buildUpon()
                .appendPath("sun").appendPath("single").build().toString();
    }

    // 进度网址
    public static String progressUrl(){
        return Uri.parse(baseUrl).buildUpon()
                .appendPath("progress").build().toString();

    }

    //获取签到列表、
    public static void loadClockInList(Context context, ResponseCallback callback) {
        // Executed without a tag, unlike the reward-claiming calls below. The TypeToken names a
        // list of ClockInDto inside AppResponseDto as the expected payload.
        ApiRequest.createRequest(context, ApiRequest.buildUrl(clockInUrl(),"clock_in_list"),
                new TypeToken<AppResponseDto<List<ClockInDto>>>() {
                }, callback).execute();
    }


    //领取签到奖励
    public static void receiveClockInReward(Context context, ResponseCallback callback) {
        HttpRequest request = ApiRequest.createRequest(context, ApiRequest.buildUrl(clockInUrl(),"receive_clock_in_reward"),
                new TypeToken<AppResponseDto<ClockInRewardDto>>() {
                }, callback);
        // The tag is set before execute(). The plain list loads in this class skip this step.
        request.setTag(ApiRequest.getRequestTag(context));
        request.execute();
    }

    //领取限时次数
    public static void receiveTimingNum(Context context, ResponseCallback callback) {
        // Uses the bare base URL rather than one of the sub-paths, with the action
        // receive_timing_num.
        HttpRequest request = ApiRequest.createRequest(context, ApiRequest.buildUrl(getBaseUrl(),"receive_timing_num"),
                new TypeToken<AppResponseDto<TimingInfoDto>>() {
                }, callback);
        request.setTag(ApiRequest.getRequestTag(context));
        request.execute();
    }

    //获取奖励进度
    public static void loadPrizeInfo(Context context,int prizeId, ResponseCallback callback) {
        HttpRequest request = ApiRequest.createRequest(context, ApiRequest.buildUrl(progressUrl(),"get_info"),
                new TypeToken<AppResponseDto<PrizeProgressVo>>() {}, callback);
        // Only the id field of ParamDataDto is set. It is wrapped in ParameterDto and sent as that
        // object's toString() form.
        ParamDataDto dto = new ParamDataDto(); dto.id = prizeId;
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }

    //获取一条晒单信息
    public static void loadOneShowOrder(Context context, ResponseCallback callback) {
        // Has no tag and no parameters, so the server decides which single entry comes back.
        ApiRequest.createRequest(context, ApiRequest.buildUrl(showOrderUrl(),"get_one"),
                new TypeToken<AppResponseDto<ShowOrderVo>>() {}, callback).execute();
    }

    //获取奖品列表
    public static void loadPrizeList(Context context, ResponseCallback callback) {
        ApiRequest.createRequest(context, ApiRequest.buildUrl(getBaseUrl(),"list"),
                new TypeToken<AppResponseDto<List<PrizeInfoDto>>>() {
                }, callback).execute();
    }

    //参加限时活动
    public static void joinTiming(Context context, String timingVal, ResponseCallback callback) {
        // Both tagged and given parameters, and both are applied before execute().
        HttpRequest request = ApiRequest.createRequest(context, ApiRequest.buildUrl(getBaseUrl(),"timing_join"),
                new TypeToken<AppResponseDto<TimingRewardDto>>() {}, callback);
        // timingVal is passed through unchanged and unchecked; a null value is simply left in the
        // DTO.
        ParamDataDto dto = new ParamDataDto(); dto.timingVal = timingVal;
        request.setTag(ApiRequest.getRequestTag(context));
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }

    //合成
    public static void compoundPrize(Context context, int prizeId, ResponseCallback callback) {
        // Same base path and parameter shape as loadPrizeInfo, differing only in the compound
        // action. Both expect a PrizeProgressVo back.
        HttpRequest request = ApiRequest.createRequest(context, ApiRequest.buildUrl(progressUrl(),"compound"),
                new TypeToken<AppResponseDto<PrizeProgressVo>>() {}, callback);
        ParamDataDto dto = new ParamDataDto(); dto.id = prizeId;
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }

    //获取碎片日志
    public static void loadDebrisPage(Context context, int page, int pageSize, ResponseCallback callback) {
        HttpRequest request = ApiRequest.createRequest(context, ApiRequest.buildUrl(getBaseUrl(),"debris_page"),
                new TypeToken<AppResponseDto<PageResponseModel<DebrisLogVo>>>() {
                }, callback);
        // Paging sends a PageBean instead of ParamDataDto. page and pageSize are passed as given,
        // with no range check here.
        PageBean bean = new PageBean(); bean.page = page; bean.pageSize = pageSize;
        request.setParams(new ParameterDto(bean).toString());
        request.execute();
    }

}
