package app.custom.api;

import android.content.Context;

import base.lib.api.ApiRequest;
import base.lib.common.callback.ResponseCallback;
import base.lib.http.HttpManager;
import base.lib.http.HttpRequest;
import base.lib.util.url.UrlUtils;

import cn.talrolor.customized.data.model.CustomVo;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import common.reflect.TypeReference;

import java.util.List;

public class CustomPageApi extends ApiRequest {

    // 类加载时实例化一次，用于设置基础地址
    static {
        new CustomPageApi();
    }

    public CustomPageApi() {
        HttpManager.getInstance().setBaseUrl(UrlUtils.parse("https://api.courier.example"));
    }

    /**
     * Run once when the class loads, so the shared HttpManager has its base address before any
     * static fetch call. Every later construction sets the same base address again.
     */
    public static void fetchCustomPage(Context context, int page, int pageSize, ResponseCallback callback) {
        String api = "https://api.courier.example/mapi/custom/page";
        // The anonymous subclass keeps the full generic type, AppResponseDto of List of CustomVo,
        // at runtime, which erasure would otherwise drop.
        TypeReference<AppResponseDto<List<CustomVo>>> typeReference = new TypeReference<AppResponseDto<List<CustomVo>>>(){};
        ParamDataDto paramData = new ParamDataDto();
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;

        // The param data is sent empty; only the page and page size vary per call.
        ParameterDto parameterDto = new ParameterDto(paramData, pageBean);
        HttpRequest request = createRequest(context, api, typeReference, callback);
        // The body is whatever ParameterDto.toString() produces.
        request.setBody(parameterDto.toString());
        request.execute();
    }

}
