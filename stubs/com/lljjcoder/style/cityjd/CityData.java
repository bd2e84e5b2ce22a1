// Stand-in for the city picker library com.lljjcoder (not on Maven Central): the small place list
// its JDCityPicker picks from.
package com.lljjcoder.style.cityjd;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Two provinces with two cities of two districts each, as JSON: {"name","children":[...]}.
 */
final class CityData {

    static final String JSON = "["
            + "{\"name\":\"广东省\",\"children\":["
            + "  {\"name\":\"广州市\",\"children\":["
            + "    {\"name\":\"天河区\"},{\"name\":\"越秀区\"}]},"
            + "  {\"name\":\"深圳市\",\"children\":["
            + "    {\"name\":\"南山区\"},{\"name\":\"福田区\"}]}]},"
            + "{\"name\":\"浙江省\",\"children\":["
            + "  {\"name\":\"杭州市\",\"children\":["
            + "    {\"name\":\"西湖区\"},{\"name\":\"上城区\"}]},"
            + "  {\"name\":\"宁波市\",\"children\":["
            + "    {\"name\":\"海曙区\"},{\"name\":\"江北区\"}]}]}"
            + "]";

    private CityData() {
    }

    static List<ProvinceBean> load() {
        List<ProvinceBean> provinces = new ArrayList<>();
        try {
            JSONArray provinceArray = new JSONArray(JSON);
            for (int p = 0; p < provinceArray.length(); p++) {
                JSONObject provinceJson = provinceArray.getJSONObject(p);
                ProvinceBean province = new ProvinceBean(provinceJson.getString("name"));
                JSONArray cityArray = provinceJson.getJSONArray("children");
                for (int c = 0; c < cityArray.length(); c++) {
                    JSONObject cityJson = cityArray.getJSONObject(c);
                    CityBean city = new CityBean(cityJson.getString("name"));
                    JSONArray districtArray = cityJson.getJSONArray("children");
                    for (int d = 0; d < districtArray.length(); d++) {
                        JSONObject districtJson = districtArray.getJSONObject(d);
                        city.getDistrictList().add(new DistrictBean(districtJson.getString("name")));
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad city data", e);
        }
        return provinces;
    }
}
