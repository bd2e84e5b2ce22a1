/*
 * Builds and sends the surprise box HTTP requests using ApiRequest's shared helpers. Each method
 * joins an action name to baseUrl, creates a request typed for the expected AppResponseDto
 * payload, sets params where needed and executes it, with replies going to the caller's callback.
 * checkSurpriseBox also wraps the callback so the check result is stored on SurpriseBoxManager
 * first, while receiveReward sends no box request and only reports a watched video.
 */
package app.taltenor;

import android.content.Context;
import android.net.Uri;

import app.api2.AppApi;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import app.valnoto.SurpriseBoxManager;
import cn.lanlelin.lucky_bag.model.SurpriseBoxDto;
import cn.lanlelin.lucky_bag.model.SurpriseBoxInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;
import com.google.gson.reflect.TypeToken;

public class SurpriseBoxRequests extends ApiRequest{

    /**
     * Built once when the class loads by appending the segments mapi, surprise and box to the
     * service root; every action name is joined under it.
     */
    public static final String baseUrl = Uri.parse("https://api.service.example").buildUpon()
            .appendPath("mapi")
            .appendPath("surprise")
            .appendPath("box")
            .toString();

    /**
     * 获取信息
     */
    public static void getInfo(Context context, final ResponseCallback callback) {
        // 请求地址
        String url = buildUrl(baseUrl, "get_info");
        // 请求实例
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<SurpriseBoxInfoVo>>() {}, callback);
        // 执行请求
        request.execute();
    }
    /**
     * 参与福袋
     */
    public static void joinSurpriseBox(Context context, int id, final ResponseCallback callback) {
        // 请求地址
        String url = buildUrl(baseUrl, "join");
        // 请求实例
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<SurpriseBoxInfoVo>>() {}, callback);

        // The id travels inside a ParamDataDto wrapped in a ParameterDto, whose string form
        // becomes the request params.
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;

        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        request.setParams(parameterDto.toString());
        // 执行请求
        request.execute();
    }

    /**
     * 检查惊喜盒子，并记录结果
     * @param actionEventType
     */
    public static void checkSurpriseBox(Context context, int actionEventType, final ResponseCallback callback) {
        // 请求地址
        String url = buildUrl(baseUrl, "surprise_box_check");
        // 请求实例
        HttpRequest request = createRequest(context,
                url,
                new TypeToken<AppResponseDto<SurpriseBoxDto>>() {},
                new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // A null reply or null data leaves the stored flag unchanged, but the
                        // reply is still forwarded to the caller.
                        if (response != null) {
                            AppResponseDto<SurpriseBoxDto> responseDto = (AppResponseDto<SurpriseBoxDto>) response;
                            SurpriseBoxDto boxStatus = responseDto.data;
                            // Stores the outcome on the shared SurpriseBoxManager singleton, so later
                            // readers see the latest check result.
                            if (boxStatus != null) {
                                SurpriseBoxManager.getInstance().setSurpriseBoxFlag(boxStatus.isSuccess());
                            }
                        }

                        if (callback != null) {
                            callback.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {
                        if (callback != null) {
                            callback.onErrorResponse(error);
                        }
                    }
                });
        // The event type goes in the same type field that updateStatus uses for its status.
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.type = actionEventType;

        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        request.setParams(parameterDto.toString());
        // 执行请求
        request.execute();
    }

    /**
     * 更新福袋状态：1 进入, 2 退出
     */
    public static void updateStatus(Context context, int status, final ResponseCallback callback) {
        // 请求地址
        String url = buildUrl(baseUrl, "update_status");
        // 请求实例
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<SurpriseBoxDto>>() {}, callback);

        // The status goes in the type field; the reply is parsed as SurpriseBoxDto but, unlike in
        // checkSurpriseBox, nothing is stored.
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.type = status;

        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        request.setParams(parameterDto.toString());
        // 执行请求
        request.execute();
    }

    /**
     * 领取奖励
     */

    public static void receiveReward(Context context, int boxId, final ResponseCallback callback) {
        // Passes boxId as the second argument of watchVideoV2, the same call the mall reward makes
        // with a fixed value; the callback receives that call's reply.
        AppApi.watchVideoV2(context, boxId, callback);
    }

}
