/*
 * Sends a paged request for a list of custom items to a fixed endpoint and has the reply parsed as
 * an AppResponseDto holding a CustomVo list. A static initializer builds one instance when the
 * class loads, so the constructor sets the shared HttpManager base URL before any fetch runs.
 * fetchCustomPage packs page and size into a ParameterDto alongside an empty ParamDataDto. It then
 * sends that object's toString form as the parameters through the inherited createRequest helper.
 */
package app.custom.api;

import android.content.Context;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpManager;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.utils.UrlUtils;

import cn.talrolor.customized.data.model.CustomVo;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CustomPageApi extends ApiRequest {

    // 类加载时实例化一次，用于设置基础地址
    static {
        // Runs once at class load, so the base URL is set even if no other code ever constructs
        // this class.
        new CustomPageApi();
    }

    public CustomPageApi() {
        // Sets the base URL on the HttpManager singleton, so every construction overwrites it for
        // all requests made through that manager.
        HttpManager.getInstance().setBaseUrl(UrlUtils.parse("https://api.courier.example"));
    }

    public static void fetchCustomPage(Context context, int page, int pageSize, ResponseCallback callback) {
        String api = "https://api.courier.example/mapi/custom/page";
        // The anonymous subclass keeps the full generic type at runtime, which lets the reply be
        // deserialized into AppResponseDto<List<CustomVo>> instead of an erased raw type.
        TypeToken<AppResponseDto<List<CustomVo>>> typeReference = new TypeToken<AppResponseDto<List<CustomVo>>>(){};
        ParamDataDto paramData = new ParamDataDto();
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;

        ParameterDto parameterDto = new ParameterDto(paramData, pageBean);
        HttpRequest request = createRequest(context, api, typeReference, callback);
        // The request parameters are exactly ParameterDto.toString(), so that method's output
        // format defines what the server receives.
        request.setParams(parameterDto.toString());
        request.execute();
    }

}
