package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.google.gson.Gson;

/**
 * The request envelope the app's API calls send as their JSON body: the call's data and, for list
 * calls, the page. Unset parts are left out of the JSON. toString() is that JSON.
 */
public class ParameterDto extends BaseModel {

    private static final Gson GSON = new Gson();

    public ParamDataDto data;
    public PageBean pageQueryReq;

    public ParameterDto() {
    }

    public ParameterDto(ParamDataDto data) {
        this.data = data;
    }

    public ParameterDto(PageBean pageQueryReq) {
        this.pageQueryReq = pageQueryReq;
    }

    public ParameterDto(ParamDataDto data, PageBean pageQueryReq) {
        this.data = data;
        this.pageQueryReq = pageQueryReq;
    }

    /**
     * A new, empty envelope; the caller fills in data.
     */
    public static ParameterDto getParamDto() {
        return new ParameterDto();
    }

    /**
     * The JSON body of the envelope; an empty envelope's JSON for null.
     */
    public static String getParamString(ParameterDto parameterDto) {
        return parameterDto == null ? getParamEmptyString() : parameterDto.toString();
    }

    /**
     * The JSON body of an envelope with nothing in it.
     */
    public static String getParamEmptyString() {
        return new ParameterDto().toString();
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
