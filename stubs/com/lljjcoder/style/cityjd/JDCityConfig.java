// Stand-in for the city picker library com.lljjcoder (not on Maven Central).
package com.lljjcoder.style.cityjd;

/**
 * What a JDCityPicker shows: provinces and cities, or provinces, cities and districts.
 */
public class JDCityConfig {

    public enum ShowType {
        PRO_CITY,
        PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    private JDCityConfig() {
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType == null ? ShowType.PRO_CITY_DIS : showType;
    }

    public static class Builder {

        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
