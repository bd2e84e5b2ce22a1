package cn.pribebex.dailyexpress.data.model;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 收货地址。JSON keys are the same as the add/edit request: realName, phone, province, city,
 * district, detail, isDefault (1 = default address) and id.
 */
public class AddressInfoVo extends BaseModel {

    public int id;
    public String realName;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String detail;
    public int isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return realName;
    }

    public void setName(String name) {
        this.realName = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return city;
    }

    public void setCityName(String cityName) {
        this.city = cityName;
    }

    public String getDistrictName() {
        return district;
    }

    public void setDistrictName(String districtName) {
        this.district = districtName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 是否默认地址: only 1 counts.
     */
    public boolean isDefault() {
        return isDefault == 1;
    }

    /**
     * 切换默认状态 (1 ↔ 0).
     */
    public void toggleDefault() {
        isDefault = isDefault() ? 0 : 1;
    }

    /**
     * 省市区, for display; missing parts are left out.
     */
    public String getAreaAddress() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            builder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
        }
        if (!TextUtils.isEmpty(district)) {
            builder.append(district);
        }
        return builder.toString();
    }
}
