// Stand-in for the city picker library com.lljjcoder (not on Maven Central).
package com.lljjcoder.style.cityjd;

import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.List;

/**
 * Picks a province, a city and (with ShowType.PRO_CITY_DIS) a district from a small built-in place
 * list (CityData). There is no picker on screen: showCityPicker() stands for the user's pick of the
 * first entries and hands them to the listener at once.
 */
public class JDCityPicker {

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (listener == null) {
            return;
        }
        List<ProvinceBean> provinces = CityData.load();
        ProvinceBean province = provinces.get(0);
        CityBean city = province.getCityList().get(0);
        DistrictBean district = config.getShowType() == JDCityConfig.ShowType.PRO_CITY_DIS
                ? city.getDistrictList().get(0) : null;
        listener.onSelected(province, city, district);
    }
}
