/*
 * Wraps the lead endpoints under one base URL. Each method builds its endpoint URL with buildUrl
 * and picks a Gson TypeToken for the expected AppResponseDto payload. Where there are parameters,
 * it fills a ParamDataDto, which ParameterDto turns into the request parameter string. It then
 * creates and executes the request, and the supplied callback receives the result. The methods
 * share no state, so they can be called in any order.
 */
package app.drainage.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;

import cn.lanlelin.drainage.model.CfgLeadIntoVo;
import cn.lanlelin.drainage.model.LeadIntoPopupVo;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LeadIntoApi extends ApiRequest {
    public static final String baseUrl = Uri.parse("https://api.service.example").buildUpon()
            .appendPath("mapi")
            .appendPath("lead")
            .toString();

    public static void reportInstall(Context context, int id, boolean notInstall, ResponseCallback callback) {
        String url = buildUrl(baseUrl, "install");
        // The empty anonymous subclass keeps the full generic type at runtime, which erasure would
        // otherwise drop, so the response can be parsed as AppResponseDto<Object>.
        TypeToken<AppResponseDto<Object>> typeReference = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto dto = new ParamDataDto();
        // The flag is sent as an int: notInstall true sends 1, false sends 0.
        dto.isNotInstall = notInstall ? 1 : 0;
        dto.id = id;
        HttpRequest request = createRequest(context, url, typeReference, callback);
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }

    public static void queryLeadIntoList(Context context, ResponseCallback callback) {
        String url = buildUrl(baseUrl, "data");
        TypeToken<AppResponseDto<List<CfgLeadIntoVo>>> typeReference = new TypeToken<AppResponseDto<List<CfgLeadIntoVo>>>() {
        };
        // This request sends no parameters, and its response is typed as a list of CfgLeadIntoVo.
        createRequest(context, url, typeReference, callback).execute();
    }

    public static void reportEscalation(Context context, int id, int num, int orderStatus, String exchange, ResponseCallback callback) {
        String url = buildUrl(baseUrl, "escalation");
        TypeToken<AppResponseDto<Object>> typeReference = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto dto = new ParamDataDto();
        dto.id = id;
        dto.num = num;
        dto.orderStatus = orderStatus;
        dto.exchange = exchange;
        HttpRequest request = createRequest(context, url, typeReference, callback);
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }

    public static void queryPopupData(Context context, int popupType, ResponseCallback callback) {
        // This uses the same "data" endpoint as queryLeadIntoList, but sends popupType as a
        // parameter and leaves the payload untyped as Object.
        String url = buildUrl(baseUrl, "data");
        TypeToken<AppResponseDto<Object>> typeReference = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto dto = new ParamDataDto();
        dto.popupType = popupType;
        HttpRequest request = createRequest(context, url, typeReference, callback);
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }

    public static void queryLeadIntoPopup(Context context, int id, ResponseCallback callback) {
        String url = buildUrl(baseUrl, "popup");
        TypeToken<AppResponseDto<LeadIntoPopupVo>> typeReference = new TypeToken<AppResponseDto<LeadIntoPopupVo>>() {
        };
        ParamDataDto dto = new ParamDataDto();
        dto.id = id;
        HttpRequest request = createRequest(context, url, typeReference, callback);
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }
}
