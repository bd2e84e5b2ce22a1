/*
 * Builds and sends the spike feature's HTTP requests, one static method per endpoint, each under
 * API_BASE_URL with a "spike" segment and an endpoint name. Every method follows the same steps.
 * It wraps an id or page in a ParameterDto when the call takes arguments and creates the request
 * with a TypeToken naming the expected AppResponseDto payload. It then sets any headers, params or
 * cache flag, executes, and leaves the parsed result to the callback. No state is kept between
 * calls. Callers such as the message dialog cast the callback's object to the payload type given
 * here.
 */
package app.spike.network;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;

import cn.lanlelin.spike.model.AccountSpikeVo;
import cn.lanlelin.spike.model.CommonAccountSpikeVo;
import cn.lanlelin.spike.model.SpikeConfigVo;
import cn.lanlelin.spike.model.SpikeDetailVo;
import cn.lanlelin.spike.model.SpikeInfoVo;
import cn.lanlelin.spike.model.SpikeMessageVo;
import cn.lanlelin.spike.model.SpikePageVo;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ExchangeResultVo;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

public class SpikeApi extends ApiRequest {
    /**
     * Fixed once when the class loads: the base host with a "mapi" path segment appended.
     */
    public static final String API_BASE_URL;

    static {
        API_BASE_URL = Uri.parse("https://api.service.example").buildUpon()
                .appendPath("mapi").build().toString();
    }

    public static void getSpikePage(Context context, int page, int size,
                                    ResponseCallback callback) {
        // Page number and size are wrapped as given and sent as the request params string.
        PageBean param = new PageBean(page, size);

        ParameterDto paramDto = new ParameterDto(param);

        String url = buildUrl(API_BASE_URL, "spike", "page");
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class literal would lose to erasure. The response is parsed into that type.
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<PageResponseModel<SpikePageVo>>>() {
                }, callback);
        request.setParams(paramDto.toString());
        request.execute();
    }

    public static void getSpikeInfo(Context context, int id, ResponseCallback callback) {
        ParamDataDto param = new ParamDataDto();
        param.id = id;
        ParameterDto paramDto = new ParameterDto(param);

        String url = buildUrl(API_BASE_URL, "spike", "info");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<SpikeInfoVo>>() {
                }, callback);
        request.setParams(paramDto.toString());
        // The info, detail and click-count requests turn caching off, so each call sends a fresh
        // request.
        request.setCacheEnabled(false);
        request.execute();
    }

    public static void getSpikeDetail(Context context, int id, ResponseCallback callback) {
        ParamDataDto param = new ParamDataDto();
        param.id = id;
        ParameterDto paramDto = new ParameterDto(param);

        String url = buildUrl(API_BASE_URL, "spike", "detail");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<SpikeDetailVo>>() {
                }, callback);
        request.setParams(paramDto.toString());
        request.setCacheEnabled(false);
        request.execute();
    }

    public static void focusOrCancelSpike(Context context, int id, ResponseCallback callback) {
        ParamDataDto param = new ParamDataDto();
        param.id = id;
        ParameterDto paramDto = new ParameterDto(param);

        String url = buildUrl(API_BASE_URL, "spike", "focus_or_cancel_spike");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<Object>>() {
                }, callback);
        request.setParams(paramDto.toString());
        request.execute();
    }

    public static void getSpike(Context context, int currHour, int dayOfWeek,
                                ResponseCallback callback) {
        ParamDataDto param = new ParamDataDto();
        // The hour is sent in the id field and the day of week in the version field.
        param.id = currHour;
        param.version = dayOfWeek;
        ParameterDto paramDto = new ParameterDto(param);

        String url = buildUrl(API_BASE_URL, "spike", "spike");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<AccountSpikeVo>>() {
                }, callback);
        // Only this call, obtainSpike and exchangeSpike call setHeaders, each with getHeaders for
        // the given context.
        request.setHeaders(getHeaders(context));
        request.setParams(paramDto.toString());
        request.execute();
    }

    public static void getSpikeConfig(Context context, ResponseCallback callback) {
        // The config, account, obtain and message calls send no params, only the URL.
        String url = buildUrl(API_BASE_URL, "spike", "spike_config");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<SpikeConfigVo>>() {
                }, callback);
        request.execute();
    }

    public static void getAccountSpike(Context context, ResponseCallback callback) {
        String url = buildUrl(API_BASE_URL, "spike", "account_spike");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<AccountSpikeVo>>() {
                }, callback);
        request.execute();
    }

    public static void increaseClickNum(Context context, int id, ResponseCallback callback) {
        ParamDataDto dto = new ParamDataDto();
        dto.id = id;
        ParameterDto param = new ParameterDto(dto);

        String url = buildUrl(API_BASE_URL, "spike", "increase_click_num");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<Object>>() {
                }, callback);
        request.setParams(param.toString());
        request.setCacheEnabled(false);
        request.execute();
    }

    public static void obtainSpike(Context context, ResponseCallback callback) {
        String url = buildUrl(API_BASE_URL, "spike", "obtain_spike");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<CommonAccountSpikeVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    public static void exchangeSpike(Context context, int id, ResponseCallback callback) {
        ParamDataDto dto = new ParamDataDto();
        dto.id = id;
        ParameterDto param = new ParameterDto(dto);

        String url = buildUrl(API_BASE_URL, "spike", "exchange_1_6");
        // The payload is declared as ExchangeResultVo, which is the type the message dialog casts
        // to before reading the result id.
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<ExchangeResultVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(param.toString());
        request.execute();
    }

    public static void getSpikeMessages(Context context, ResponseCallback callback) {
        String url = buildUrl(API_BASE_URL, "spike", "spike_messages_v2");
        HttpRequest request = createRequest(context, url,
                new TypeToken<AppResponseDto<SpikeMessageVo>>() {
                }, callback);
        request.execute();
    }
}
