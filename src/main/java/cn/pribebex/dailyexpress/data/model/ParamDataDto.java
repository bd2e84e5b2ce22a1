package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * The data part of a request envelope ({@link ParameterDto#data}). Each call sets only the fields
 * it needs; numbers are boxed so the unset ones stay null and are left out of the JSON.
 */
public class ParamDataDto extends BaseModel {

    public Integer id;
    public Integer type;
    public Integer version;
    public Integer videoType;
    public Integer icon;
    public Integer isDefault;
    public Integer isNotInstall;
    public Integer num;
    public Integer orderStatus;
    public Integer popupType;

    public String nickname;
    public String content;
    public String imgs;
    public String images;
    public String code;
    public String key;
    public String msg;
    public String detail;
    public String realName;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String exchange;
    public String objectId;
    public String pageName;
    public String packageName;
    public String timingVal;

    public String accessWay;
    public String clientIp;
    public String language;
    public String macAddress;
    public String phoneType;

    public Boolean fromService;

    public List<Integer> ids;
}
